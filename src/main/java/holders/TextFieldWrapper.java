package holders;

import android.widget.EditText;

/** Wraps the edit text a Dispatcher of kind 28 serves. */
public class TextFieldWrapper {
    public final EditText editText;

    public TextFieldWrapper(EditText editText) {
        this.editText = editText;
    }
}
