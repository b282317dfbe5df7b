/*
 * The constructor and setter keep the texts and the listener in fields. onCreate then inflates the
 * layout, fills it, wires both buttons and sizes the window. The listener is read at click time,
 * so setting it after the dialog is shown still works. Without a listener, clicks do nothing.
 */
package view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prirarix.online.R;

/**
 * A title, a message and two buttons. The buttons only report to the listener; the caller
 * closes the dialog.
 */
public class PromptDialog extends Dialog {

    /**
     * Kept for inflating the layout and reading screen metrics in onCreate.
     */
    private Context context;
    private int title;
    private String content;
    private int confirm_text;
    private int cancel_text;
    private ClickListenerInterface clickListenerInterface;

    /**
     * title, confirm_text and cancel_text are string resource ids; content is the message itself.
     */
    public PromptDialog(Context context, int title, String content, int confirm_text, int cancel_text) {
        super(context, R.style.PromptDialogStyle);
        this.context = context;
        this.title = title;
        this.content = content;
        this.confirm_text = confirm_text;
        this.cancel_text = cancel_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; setContentView then places it in the dialog's window.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_prompt, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.prompt_title)).setText(title);
        ((TextView) view.findViewById(R.id.prompt_content)).setText(content);
        TextView tvConfirm = (TextView) view.findViewById(R.id.prompt_confirm);
        TextView tvCancel = (TextView) view.findViewById(R.id.prompt_cancel);
        // setText with an int looks up a string resource, so an id with no such resource throws
        // Resources.NotFoundException.
        tvConfirm.setText(confirm_text);
        tvCancel.setText(cancel_text);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) clickListenerInterface.doConfirm();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) clickListenerInterface.doCancel();
            }
        });
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // The window width is 80% of the screen width: a 1080 px screen gives 864 px. The height
        // is left as it was.
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface ClickListenerInterface {

        void doConfirm();

        void doCancel();
    }
}
