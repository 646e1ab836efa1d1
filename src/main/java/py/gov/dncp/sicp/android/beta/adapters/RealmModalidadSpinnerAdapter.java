/*
 * Lists TipoProcedimiento records, the modalidades, from Realm results by nombre. Counting, item
 * lookup and row views come from RealmSpinnerAdapter, so a chosen position maps back to the same
 * record.
 */
package py.gov.dncp.sicp.android.beta.adapters;

import android.content.Context;

import io.realm.RealmResults;

import py.gov.dncp.sicp.android.beta.model.TipoProcedimiento;

/**
 * Adapter de los tipos de procedimiento (modalidades), muestra el nombre de cada uno.
 */
public class RealmModalidadSpinnerAdapter extends RealmSpinnerAdapter<TipoProcedimiento> {

    public RealmModalidadSpinnerAdapter(Context context, int resource, RealmResults<TipoProcedimiento> items, boolean automaticUpdate) {
        super(context, resource, items, automaticUpdate);
    }

    /**
     * The label is the procedure type's name exactly as stored.
     */
    @Override
    protected String getNombre(TipoProcedimiento item) {
        return item.getNombre();
    }
}
