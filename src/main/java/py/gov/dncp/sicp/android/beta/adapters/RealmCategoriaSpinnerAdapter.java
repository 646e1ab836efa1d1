/*
 * Lists Categoria records from Realm results by their nombre. Row building, counting and item
 * lookup all come from RealmSpinnerAdapter; this class only supplies the label.
 */
package py.gov.dncp.sicp.android.beta.adapters;

import android.content.Context;

import io.realm.RealmResults;

import py.gov.dncp.sicp.android.beta.model.Categoria;

/**
 * Adapter de las categorias, muestra el nombre de cada una.
 */
public class RealmCategoriaSpinnerAdapter extends RealmSpinnerAdapter<Categoria> {

    public RealmCategoriaSpinnerAdapter(Context context, int resource, RealmResults<Categoria> items, boolean automaticUpdate) {
        super(context, resource, items, automaticUpdate);
    }

    /**
     * Returns nombre unchanged. A null nombre leaves the row text empty, since TextView shows null
     * as "".
     */
    @Override
    protected String getNombre(Categoria item) {
        return item.getNombre();
    }
}
