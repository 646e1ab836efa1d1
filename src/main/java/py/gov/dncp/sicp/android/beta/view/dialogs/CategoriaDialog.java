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
import py.gov.dncp.sicp.android.beta.adapters.RealmCategoriaSpinnerAdapter;
import py.gov.dncp.sicp.android.beta.model.Categoria;

/**
 * Clase que muestra el dialogo de las categorias
 */
public class CategoriaDialog extends DialogFragment{

    private DialogCallback listener;
    private RealmCategoriaSpinnerAdapter adapter;

    /**
     * Permite recuperar el Adapter con las categorias del dialogo
     * @return RealmCategoriaSpinnerAdapter Adapter con las categorias
     */
    public RealmCategoriaSpinnerAdapter getAdapter () {
        // Null until onCreateDialog has run, so callers should use it only after the dialog is
        // built.
        return adapter;
    }

    /**
     * Metodo que es cargado al observar al activity que controla la logica de programacion
     */
    @Override
    public void onAttach (Activity activity) {
        super.onAttach(activity);

        try {
            // If the activity does not implement DialogCallback, the error is only logged and
            // listener stays null.
            listener = (DialogCallback) activity;
        } catch (ClassCastException e) {
            Log.i("IdLlamdoDialog", "Error al hacer cast: " + e.getMessage());
        }
    }

    /**
     * Metodo ejecutado para la construccion del dialogo de las categorias del SDP
     */
    @Override
    public Dialog onCreateDialog (Bundle savedInstanceState) {

        // Usar el constructor Builder para crear el dialogo
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        Realm realm = Realm.getInstance(getActivity());
        // Sorted ascending by codigo; the position sent to the listener indexes this order,
        // matching the adapter.
        RealmResults<Categoria> categorias = realm.allObjectsSorted(Categoria.class, "codigo", true);

        adapter = new RealmCategoriaSpinnerAdapter(getActivity(), 0, categorias, true);

        builder.setTitle(R.string.categoria_sdp)
               .setSingleChoiceItems(adapter, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick (DialogInterface dialog, int which) {
                        listener.onDialogItemClick(CategoriaDialog.this, which);
                        CategoriaDialog.this.dismiss();
                    }
                });

        return builder.create();
    }
}
