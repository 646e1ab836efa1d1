/*
 * Makes a text preference's edit dialog openable from code: show() calls the protected showDialog
 * with a null state, and the two-argument constructor lets the preference be inflated from XML.
 */
package py.gov.dncp.sicp.android.beta.view;

import android.content.Context;
import android.preference.EditTextPreference;
import android.util.AttributeSet;

/**
 * EditTextPreference cuyo dialogo se puede abrir desde el codigo, sin que el usuario toque la
 * preferencia.
 */
public class MyEditTextPreference extends EditTextPreference {

    public MyEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Abre el dialogo de edicion.
     */
    public void show() {
        showDialog(null);
    }
}
