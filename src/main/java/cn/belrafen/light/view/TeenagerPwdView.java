/*
 * Builds a four-digit numeric entry from an inflated layout: a cursorless, number-only EditText
 * collects keystrokes and a TeenagerPwdTextView displays them. Every text change is copied into
 * inputText and pushed to the display. Once the text is exactly four characters long, the
 * registered OnInputFinishListener receives it.
 */
package cn.belrafen.light.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.belrafen.light.R;
import cn.belrafen.light.util.KeyWordUtils;

public class TeenagerPwdView extends RelativeLayout {
    TeenagerPwdTextView codeTextView;
    EditText inputEditText;
    String inputText="";
    /**
     * Stored and returned only; nothing in this view reads it.
     */
    private int model;
    private OnInputFinishListener finishListener;

    public TeenagerPwdView(Context context) {
        super(context);
        initView();
    }

    public TeenagerPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TeenagerPwdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    private void initView(){
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_teenager_pwd_view, this);
        codeTextView=rootView.findViewById(R.id.teenager_pwd_view_for_layout);
        inputEditText=rootView.findViewById(R.id.et_teenager_pwd);
        inputEditText.setCursorVisible(false);
        inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                inputText=s.toString();
                codeTextView.setCodeText(inputText);
                // Fires only when the length equals four, so text longer than four does not
                // trigger the listener again; a null listener just skips the callback.
                if (inputText.length()==4){
                    if (finishListener!=null)
                    finishListener.onfinish(s.toString());
                }

            }
        });
    }

    /**
     * Setting the EditText to empty runs afterTextChanged, which also clears the display, so the
     * shown digits and inputText reset together.
     */
    public void clearText(){
        inputText="";
        inputEditText.setText("");
    }

    public int getModel() {
        return model;
    }

    public void setInputFinishListener(OnInputFinishListener finishListener){
        this.finishListener=finishListener;
    }
    public void setModel(int model) {
        this.model = model;
    }

    public void showKeyInput(){
        // Focus is requested first so that the input method opens for this EditText.
        inputEditText.requestFocus();
        KeyWordUtils.openInputMethod(getContext(), inputEditText);
    }
    /**
     * Receives the complete four-character text from afterTextChanged.
     */
    public interface OnInputFinishListener {
        void onfinish(String pwdText);
    }

}
