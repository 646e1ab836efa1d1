/*
 * Shows a single-choice list of Etapa records read from Realm, sorted by nombre ascending, and
 * reports the tapped position to the hosting activity. onAttach runs first and stores the activity
 * as the callback. onCreateDialog then builds the adapter, which getAdapter exposes so the caller
 * can map the reported position back to a record.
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
import py.gov.dncp.sicp.android.beta.adapters.RealmEtapaSpinnerAdapter;
import py.gov.dncp.sicp.android.beta.model.Etapa;

public class EtapaDialog extends DialogFragment {

    private DialogCallback listener;
    private RealmEtapaSpinnerAdapter adapter;

    public RealmEtapaSpinnerAdapter getAdapter () {
        return adapter;
    }

    @Override
    public void onAttach (Activity activity) {
        super.onAttach(activity);

        try {
            // If the activity does not implement DialogCallback, the cast fails, only a log line
            // is written, and listener is left null.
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
        RealmResults<Etapa> etapas = realm.allObjectsSorted(Etapa.class, "nombre", true);

        // The adapter is set only here, so getAdapter returns null until the dialog has been
        // created.
        adapter = new RealmEtapaSpinnerAdapter(getActivity(), 0, etapas, true);

        builder.setTitle(R.string.etapa_nsp)
                .setSingleChoiceItems(adapter, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick (DialogInterface dialog, int which) {
                        // Position which indexes the sorted results, so 0 is the etapa that comes
                        // first by nombre.
                        listener.onDialogItemClick(EtapaDialog.this, which);
                        EtapaDialog.this.dismiss();
                    }
                });

        return builder.create();
    }
}
