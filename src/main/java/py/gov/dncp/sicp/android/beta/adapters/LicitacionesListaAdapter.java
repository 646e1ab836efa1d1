/*
 * Shows a growing list of Graph results in a RecyclerView, one licitacion_item_row per element,
 * and opens LicitacionActivity with the tapped item's id. The adapter keeps the caller's list by
 * reference. Callers add pages to that same list and then notify, and getItemCount and the click
 * handler always read its current contents. Binding needs each Graph to carry convocante,
 * tipoProcedimiento and categoria, because their fields are read with no null check.
 */
package py.gov.dncp.sicp.android.beta.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import py.gov.dncp.sicp.android.beta.R;
import py.gov.dncp.sicp.android.beta.model.Categoria;
import py.gov.dncp.sicp.android.beta.model.Graph;
import py.gov.dncp.sicp.android.beta.view.LicitacionActivity;

/**
 * Una fila por licitacion (listado de inicio y resultados de busqueda). Guarda la lista recibida,
 * asi que las paginas que se le agreguen se ven al notificar el cambio.
 */
public class LicitacionesListaAdapter extends RecyclerView.Adapter<LicitacionesListaAdapter.LicitacionesViewHolder> {

    /**
     * The list the caller passed in, never copied. Its size is the row count.
     */
    private List<Graph> licitaciones;

    public LicitacionesListaAdapter(List<Graph> licitaciones) {
        this.licitaciones = licitaciones;
    }

    /**
     * Returns the shared list, so a caller can append the next page in place before notifying the
     * adapter.
     */
    public List<Graph> getLicitaciones() {
        return licitaciones;
    }

    @Override
    public LicitacionesViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still lets the row's layout params resolve against it.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.licitacion_item_row, viewGroup, false);
        return new LicitacionesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(LicitacionesViewHolder holder, int position) {
        Graph show = licitaciones.get(position);
        holder.nombre.setText(show.getNombre());
        holder.convocante.setText(show.getConvocante().getNombre());
        holder.tipoProcedimiento.setText(show.getTipoProcedimiento().getNombre());
        // El icono sale del codigo de la categoria; Gson no llena el icono.
        Categoria c = show.getCategoria();
        // The mapping goes through the three-argument constructor. For example, codigo 2 selects
        // iconos_codigo[1], and codigo 9 falls back to the last icon.
        holder.icono.setImageResource(new Categoria(c.getId(), c.getCodigo(), c.getNombre()).getIcono());
    }

    @Override
    public int getItemCount() {
        return licitaciones.size();
    }

    public class LicitacionesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nombre;
        TextView convocante;
        TextView tipoProcedimiento;
        ImageView icono;

        public LicitacionesViewHolder(View itemView) {
            super(itemView);
            nombre = (TextView) itemView.findViewById(R.id.nombreLicitacion);
            convocante = (TextView) itemView.findViewById(R.id.convocanteLicitacion);
            tipoProcedimiento = (TextView) itemView.findViewById(R.id.tipoProcedimientoLicitacion);
            icono = (ImageView) itemView.findViewById(R.id.iconoCategoria);
            // The whole row is the tap target. The holder is its own listener so it can read its
            // position when tapped, not when bound.
            itemView.setOnClickListener(this);
            itemView.setClickable(true);
        }

        @Override
        public void onClick(View v) {
            // The position is resolved at click time against the shared list, so rows keep mapping
            // to the right Graph after later pages are appended.
            Graph licitacion = getLicitaciones().get(getPosition());
            Intent i = new Intent(v.getContext(), LicitacionActivity.class);
            // Only the id goes into the Intent, under the key LicitacionActivity.ID_PLANIFICACION.
            i.putExtra(LicitacionActivity.ID_PLANIFICACION, licitacion.getId());
            v.getContext().startActivity(i);
        }
    }
}
