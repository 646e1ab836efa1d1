/*
 * Lets the user pick a TipoProcedimiento from a single-choice list loaded from Realm and ordered
 * by nombre ascending, and hands the tapped index back through the activity's DialogCallback. The
 * activity is captured as listener in onAttach. onCreateDialog loads the records into a
 * RealmModalidadSpinnerAdapter, and getAdapter lets the caller resolve the index to a record.
 */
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
import py.gov.dncp.sicp.android.beta.adapters.RealmModalidadSpinnerAdapter;
import py.gov.dncp.sicp.android.beta.model.TipoProcedimiento;

public class TipoProcedimientoDialog extends DialogFragment{

    private DialogCallback listener;
    private RealmModalidadSpinnerAdapter adapter;

    public RealmModalidadSpinnerAdapter getAdapter () {
        return adapter;
    }

    @Override
    public void onAttach (Activity activity) {
        super.onAttach(activity);

        try {
            listener = (DialogCallback) activity;
        } catch (ClassCastException e) {
            Log.i("IdLlamdoDialog", "Error al hacer cast: " + e.getMessage());
        }
    }

    @Override
    public Dialog onCreateDialog (Bundle savedInstanceState) {

        // Usar el constructor Builder para crear el dialogo
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        Realm realm = Realm.getInstance(getActivity());
        // Sorting happens in the query, so adapter positions follow the ascending order of nombre.
        RealmResults<TipoProcedimiento> tipos = realm.allObjectsSorted(TipoProcedimiento.class, "nombre", true);

        adapter = new RealmModalidadSpinnerAdapter(getActivity(), 0, tipos, true);

        builder.setTitle(R.string.tipo_procedimiento_sdp)
                .setSingleChoiceItems(adapter, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick (DialogInterface dialog, int which) {
                        // The dialog passes itself so one activity callback can tell which dialog
                        // produced the position.
                        listener.onDialogItemClick(TipoProcedimientoDialog.this, which);
                        TipoProcedimientoDialog.this.dismiss();
                    }
                });

        return builder.create();
    }
}
