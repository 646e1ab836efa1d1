/*
 * Lists Etapa records from Realm results by nombre. Everything except the label is inherited from
 * RealmSpinnerAdapter, so positions follow the order of the results.
 */
package py.gov.dncp.sicp.android.beta.adapters;

import android.content.Context;

import io.realm.RealmResults;

import py.gov.dncp.sicp.android.beta.model.Etapa;

/**
 * Adapter de las etapas de una licitacion, muestra el nombre de cada una.
 */
public class RealmEtapaSpinnerAdapter extends RealmSpinnerAdapter<Etapa> {

    public RealmEtapaSpinnerAdapter(Context context, int resource, RealmResults<Etapa> items, boolean automaticUpdate) {
        super(context, resource, items, automaticUpdate);
    }

    /**
     * The label is the stage name exactly as stored.
     */
    @Override
    protected String getNombre(Etapa item) {
        return item.getNombre();
    }
}
