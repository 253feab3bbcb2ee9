/*
 * A Dialog subclass used as a builder for a second, inner dialog. createDialog builds that inner
 * dialog with the CommonDialog style and the common_dialog layout, and keeps its title, message,
 * button and divider views in fields. The chained setters write to those views and return the
 * builder, while showDialog and dismissCancel act on the inner dialog, not on this one. Both
 * buttons dismiss the inner dialog; only the OK button then calls the stored listener.
 */
package com.sylatia.canzhaopin.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylatia.canzhaopin.R;

public class CommonDialog extends Dialog{

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The inner dialog that is actually shown; null until the first createDialog call.
     */
    private CommonDialog commonDialog =null;
    private View dialogView;
    /**
     * Read only inside the first createDialog call, so setCanceledOutside has an effect only when
     * called before it.
     */
    private boolean cancelableOutside=false;
    private Button b_dialog_close,b_dialog_ok;
    private TextView tv_dialog_title,tv_dialog_message;
    private View.OnClickListener okOnClickListener;
    private View line;
    /**
     * Builds the views only on the first call. Later calls ignore their context and return the
     * same builder. The view setters, showDialog and dismissCancel need this to have run first;
     * setOkListener and setCanceledOutside only keep their value.
     */
    public CommonDialog createDialog(Context context){
        if(commonDialog ==null){
            // The context passed here owns the inner dialog and inflates its layout; the builder's
            // own context is used only for resolving colors.
            commonDialog =new CommonDialog(context,R.style.CommonDialog);
            dialogView= LayoutInflater.from(context).inflate(R.layout.common_dialog,null);

            b_dialog_close =(Button)dialogView.findViewById(R.id.b_dialog_close);
            b_dialog_ok =(Button)dialogView.findViewById(R.id.b_dialog_ok);
            tv_dialog_title =(TextView)dialogView.findViewById(R.id.tv_dialog_title);
            tv_dialog_message =(TextView)dialogView.findViewById(R.id.tv_dialog_message);

            commonDialog.setContentView(dialogView);

            commonDialog.getWindow().getAttributes().gravity= Gravity.CENTER;
            commonDialog.setCanceledOnTouchOutside(cancelableOutside);


            b_dialog_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonDialog.dismiss();
                }
            });


            b_dialog_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before the listener runs, so the listener sees a closed dialog and
                    // receives the OK button as its view.
                    commonDialog.dismiss();
                    if(okOnClickListener !=null){
                        okOnClickListener.onClick(v);
                    }
                }
            });
            line = dialogView.findViewById(R.id.b_line);
        }

        return this;
    }

    public CommonDialog setTitle(String title){
        tv_dialog_title.setText(title);
        return this;
    }
    public CommonDialog setTitleColor(int resId){
        // resId is a color resource ID, resolved through this builder's own context, not a color
        // value.
        tv_dialog_title.setTextColor(getContext().getResources().getColor(resId));
        return this;
    }
    public CommonDialog setMessage(String message){
        tv_dialog_message.setText(message);
        return this;
    }
    public CommonDialog setOkListener(View.OnClickListener okListener){
        this.okOnClickListener =okListener;
        return this;
    }
    public CommonDialog setOkTitle(String title){
        b_dialog_ok.setText(title);
        return this;
    }
    public CommonDialog setCanceledOutside(boolean cancelable){
        this.cancelableOutside=cancelable;
        return this;
    }
    public CommonDialog setShowOkBtn(boolean show){
        b_dialog_ok.setVisibility(show? View.VISIBLE: View.GONE);
        // Hiding either button also hides the divider; showing a button again does not bring the
        // divider back.
        if(!show)
            line.setVisibility(View.GONE);
        return this;
    }
    public CommonDialog setShowCloseBtn(boolean show){
        b_dialog_close.setVisibility(show? View.VISIBLE: View.GONE);
        if(!show)
            line.setVisibility(View.GONE);
        return this;
    }

    /**
     * dismiss Dialog
     * */
    public void dismissCancel(){
        commonDialog.dismiss();
    }

    public void showDialog(){
        commonDialog.show();
    }
}
