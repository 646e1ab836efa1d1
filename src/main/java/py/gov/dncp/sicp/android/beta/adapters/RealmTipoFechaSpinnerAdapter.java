/*
 * Lists TipoFecha records from Realm results by nombre. It reuses RealmSpinnerAdapter for
 * counting, item lookup and row views, so positions match the query order.
 */
package py.gov.dncp.sicp.android.beta.adapters;

import android.content.Context;

import io.realm.RealmResults;

import py.gov.dncp.sicp.android.beta.model.TipoFecha;

/**
 * Adapter de los tipos de fecha, muestra el nombre de cada uno.
 */
public class RealmTipoFechaSpinnerAdapter extends RealmSpinnerAdapter<TipoFecha> {

    public RealmTipoFechaSpinnerAdapter(Context context, int resource, RealmResults<TipoFecha> items, boolean automaticUpdate) {
        super(context, resource, items, automaticUpdate);
    }

    /**
     * The label is the date type's name exactly as stored.
     */
    @Override
    protected String getNombre(TipoFecha item) {
        return item.getNombre();
    }
}
