/*
 * Reads every Entidad from the default Realm, sorted ascending by nombre, and shows their names
 * through crearLista. On a tap it sends the Entidad at the same position to the host's
 * onEntidadDialogItemClick.
 */
package py.gov.dncp.sicp.android.beta.view.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import io.realm.Realm;
import io.realm.RealmResults;

import py.gov.dncp.sicp.android.beta.R;
import py.gov.dncp.sicp.android.beta.model.Entidad;

/**
 * Lista las entidades convocantes ordenadas por nombre y avisa la elegida por DialogCallback.
 */
public class ConvocanteDialog extends CallbackDialog {

    @Override
    public Dialog onCreateDialog (Bundle savedInstanceState) {
        Realm realm = Realm.getInstance(getActivity());
        final RealmResults<Entidad> entidades = realm.allObjectsSorted(Entidad.class, "nombre", true);

        // Names are copied in the order of the results, so a row position is also an index into
        // entidades; an empty catalog gives a dialog with no rows.
        String[] nombres = new String[entidades.size()];
        for (int i = 0; i < nombres.length; i++) {
            nombres[i] = entidades.get(i).getNombre();
        }

        return crearLista(R.string.busqueda_convocante, nombres, new DialogInterface.OnClickListener() {
            @Override
            public void onClick (DialogInterface dialog, int which) {
                // entidades is final so the listener can read it after onCreateDialog returns;
                // get(which) gives the Entidad whose name was in the tapped row.
                listener.onEntidadDialogItemClick(ConvocanteDialog.this, entidades.get(which));
            }
        });
    }
}
