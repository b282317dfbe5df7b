/*
 * Shows a dialog with a title, a message and one confirm button. The constructor only stores the
 * texts. The views are built in onCreate, and the window width is set there too. A confirm tap is
 * passed to the listener given through setClickListener.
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

public class OneBtnDialog extends Dialog {

    private Context context;
    private String title;
    private String content;
    /**
     * String resource id, resolved when the views are built or changed.
     */
    private int confirm_text;
    private ClickListenerInterface clickListenerInterface;
    TextView title_tv,content_tv,tvConfirm;

    public OneBtnDialog(Context context, String title, String content, int confirm_text) {
        super(context, R.style.PermissionDialog);
        this.context = context;
        this.title = title;
        this.content=content;
        this.confirm_text = confirm_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Runs from onCreate, so the text views are set only once the dialog is first created.
     */
    public void init() {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_one_btn, null);
        setContentView(view);
        title_tv=(TextView)view.findViewById(R.id.title);
        content_tv=(TextView)view.findViewById(R.id.content);
        tvConfirm=(TextView)view.findViewById(R.id.confirm_action);
        title_tv.setText(title);
        content_tv.setText(content);
        tvConfirm.setText(context.getResources().getString(confirm_text));
        tvConfirm.setOnClickListener(new clickListener());
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // The dialog takes 80% of the screen width, so 1080 pixels gives 864.
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

    /**
     * These are string resource ids. The view fields are set in init, so call this only after the
     * dialog has been created.
     */
    public void setText(int title,int content,int confirm_text,int cancel_text){
        title_tv.setText(context.getResources().getString(title));
        content_tv.setText(context.getResources().getString(content));
        tvConfirm.setText(context.getResources().getString(confirm_text));
    }

    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * Passes clicks on the confirm view to the registered listener and ignores other views.
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.confirm_action:
                    clickListenerInterface.doConfirm();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A null title or message is shown as empty text. Like setText, this needs the views that init
     * creates.
     */
    public void setTitleAndText(String title,String content){
        title_tv.setText(title==null?"":title);
        content_tv.setText(content==null?"":content);
    }

    public interface ClickListenerInterface {

        void doConfirm();
    }
}
