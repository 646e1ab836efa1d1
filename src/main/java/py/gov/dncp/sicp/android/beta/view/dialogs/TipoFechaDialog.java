package py.gov.dncp.sicp.android.beta.view.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;

import io.realm.Realm;
import io.realm.RealmResults;

import py.gov.dncp.sicp.android.beta.R;
import py.gov.dncp.sicp.android.beta.adapters.RealmTipoFechaSpinnerAdapter;
import py.gov.dncp.sicp.android.beta.model.TipoFecha;

/**
 * Clase que se encarga de mostrar en un Dialogo el Tipo de Fecha
 */
public class TipoFechaDialog extends DialogFragment {

    private DialogCallback listener;
    private RealmTipoFechaSpinnerAdapter adapter;

    /**
     * Permite recuperar el Adapter para cargar la informacion en el componente
     * @return RealmTipoFechaSpinnerAdapter Adapter con la informacion de los items
     *                                      del TipoFecha
     */
    public RealmTipoFechaSpinnerAdapter getAdapter () {
        // Null until onCreateDialog builds it; the host can use it to turn the received position
        // into a TipoFecha.
        return adapter;
    }

    /**
     * Metodo que se invoca al adjuntar el dialogo a la activity, la cual se asigna como listener
     * @param activity {@code Activity}
     */
    @Override
    public void onAttach (Activity activity) {
        super.onAttach(activity);

        try {
            // If the cast fails, only a log entry is written and listener stays null.
            listener = (DialogCallback) activity;
        } catch (ClassCastException e) {
            Log.i("TipoFechaDialog", "Error al hacer cast: " + e.getMessage());
        }
    }

    /**
     * Metodo ejecutado para la construccion del dialogo de Tipo fecha
     */
    @Override
    public Dialog onCreateDialog (Bundle savedInstanceState) {

        // Usar el constructor Builder para crear el dialogo
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        Realm realm = Realm.getInstance(getActivity());
        // Sorted ascending by nombre, so position 0 is the first name alphabetically; which in
        // onClick indexes this order.
        RealmResults<TipoFecha> tipoFechas = realm.allObjectsSorted(TipoFecha.class, "nombre", true);

        adapter = new RealmTipoFechaSpinnerAdapter(getActivity(), 0, tipoFechas, true);

        builder.setTitle(R.string.tipo_fecha)
               .setSingleChoiceItems(adapter, 0, new DialogInterface.OnClickListener() {

                   /**
                    * Metodo que se llama cuando se selecciona un elemento de la lista
                    * @param dialog {@code DialogInterface} Dialogo que se despliega
                    * @param which {@code int} Elemento de la lista seleccionado
                    */
                   @Override
                   public void onClick (DialogInterface dialog, int which) {
                       // which is a position in tipoFechas; the dialog closes only after the
                       // listener has handled it.
                       listener.onDialogItemClick(TipoFechaDialog.this, which);
                       TipoFechaDialog.this.dismiss();
                   }
               });

        return builder.create();
    }
}
