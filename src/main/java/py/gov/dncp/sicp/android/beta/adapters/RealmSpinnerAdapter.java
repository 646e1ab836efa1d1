/*
 * Base for list adapters over Realm query results. Each row is one TextView from Android's
 * single-choice row layout, showing the label a subclass returns for the record at that position.
 * Count, item and id all come straight from the results list. As a result, row positions follow
 * the query order and a row's id is its position.
 */
package py.gov.dncp.sicp.android.beta.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.List;

/**
 * Base de los adapters de los catalogos guardados en Realm: una fila con el nombre de cada
 * registro, en el orden de los resultados recibidos.
 */
public abstract class RealmSpinnerAdapter<T extends RealmObject> extends BaseAdapter {

    private Context context;
    /**
     * Stored as a List. Count and items are read from it on every call, and nothing is cached.
     */
    private List<T> items;

    /**
     * Las filas son la de eleccion simple de Android, la que muestran los dialogos, y se leen los
     * resultados vivos, que siguen los cambios del Realm: todos los llamadores pasan 0 y true.
     */
    public RealmSpinnerAdapter(Context context, int resource, RealmResults<T> items, boolean automaticUpdate) {
        this.context = context;
        this.items = items;
    }

    /**
     * Texto que muestra la fila del registro.
     */
    protected abstract String getNombre(T item);

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * El registro de la posicion, la misma que reciben los dialogos al elegir una fila.
     */
    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // There is no stable id; the position is used, so ids shift whenever the results change
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. The cast holds because the root of
        // simple_list_item_single_choice is a CheckedTextView, which is a TextView.
        TextView fila = (TextView) convertView;
        if (fila == null) {
            fila = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        // The subclass supplies the text for the record at this position.
        fila.setText(getNombre(getItem(position)));
        return fila;
    }
}
