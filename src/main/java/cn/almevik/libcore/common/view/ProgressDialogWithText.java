/*
 * Shows a progress dialog with a caption: the text passed to either constructor is stored and,
 * when the dialog is created, written into the tv_content view of the text_loading_dialog layout.
 */
package cn.almevik.libcore.common.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import cn.almevik.libcore.R;
import cn.almevik.uilib.view.dialog.ProgressDialog;

public class ProgressDialogWithText extends ProgressDialog {
    private TextView tv;
    private String content;
    private Context context;
    
    public ProgressDialogWithText(Context context, String content) {
    	super(context);
    	this.content = content;
    }

    public ProgressDialogWithText(Context context, boolean cancelable, String content) {
    	super(context, cancelable);
    	this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caption is set only here, at creation, so it cannot change once the dialog has been
        // built.
        tv = (TextView)findViewById(R.id.tv_content);
        tv.setText(content);
    }
    
    @Override
    protected int getLayout() {
    	return R.layout.text_loading_dialog;
    }
}
