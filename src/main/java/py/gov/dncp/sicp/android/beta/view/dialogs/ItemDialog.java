/*
 * Reads every ItemNivel4 from the default Realm, sorted ascending by descripcion, and shows the
 * descriptions through crearLista. On a tap it sends the item at the same position, together with
 * this dialog, to the host's onItemDialogItemClick.
 */
package py.gov.dncp.sicp.android.beta.view.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import io.realm.Realm;
import io.realm.RealmResults;

import py.gov.dncp.sicp.android.beta.R;
import py.gov.dncp.sicp.android.beta.model.ItemNivel4;

/**
 * Lista los productos (items de nivel 4) ordenados por descripcion y avisa el elegido por
 * DialogCallback.
 */
public class ItemDialog extends CallbackDialog {

    @Override
    public Dialog onCreateDialog (Bundle savedInstanceState) {
        Realm realm = Realm.getInstance(getActivity());
        final RealmResults<ItemNivel4> items = realm.allObjectsSorted(ItemNivel4.class, "descripcion", true);

        // Position i of the array matches position i of items, which is how which maps back to an
        // ItemNivel4; an empty catalog leaves the list with no rows.
        String[] descripciones = new String[items.size()];
        for (int i = 0; i < descripciones.length; i++) {
            descripciones[i] = items.get(i).getDescripcion();
        }

        return crearLista(R.string.busqueda_producto, descripciones, new DialogInterface.OnClickListener() {
            @Override
            public void onClick (DialogInterface dialog, int which) {
                // This dialog is passed along too, so the host can tell which dialog the choice
                // came from.
                listener.onItemDialogItemClick(ItemDialog.this, items.get(which));
            }
        });
    }
}
