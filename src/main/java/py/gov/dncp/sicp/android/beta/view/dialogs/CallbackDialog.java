/*
 * Shared base for the list and date dialogs. onAttach takes the host activity as the
 * DialogCallback that subclasses notify, and crearLista builds the AlertDialog that the list
 * subclasses return from onCreateDialog.
 */
package py.gov.dncp.sicp.android.beta.view.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.util.Log;

/**
 * Base de los dialogos que avisan lo elegido a la activity que los muestra, su DialogCallback.
 */
public abstract class CallbackDialog extends DialogFragment {

    protected DialogCallback listener;

    @Override
    public void onAttach (Activity activity) {
        super.onAttach(activity);

        try {
            // Como en los demas dialogos, si la activity no implementa DialogCallback solo se
            // registra el error y listener queda null.
            listener = (DialogCallback) activity;
        } catch (ClassCastException e) {
            Log.i("CallbackDialog", "Error al hacer cast: " + e.getMessage());
        }
    }

    /**
     * Dialogo con una lista simple de los textos; elegir una fila llama a alElegir con su
     * posicion y cierra el dialogo.
     */
    protected Dialog crearLista (int titulo, String[] textos, DialogInterface.OnClickListener alElegir) {
        // getActivity needs an attached fragment, which holds during onCreateDialog. No buttons
        // are added, so tapping a row is the only way to choose.
        return new AlertDialog.Builder(getActivity())
                .setTitle(titulo)
                .setItems(textos, alElegir)
                .create();
    }
}
