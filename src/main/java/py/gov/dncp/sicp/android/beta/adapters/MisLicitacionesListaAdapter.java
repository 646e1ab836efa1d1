/*
 * Lists the user's subscribed tenders from five parallel lists supplied by the caller: titles,
 * convocantes, procedure types, icon resource ids and planificacion ids. The row count comes from
 * ids alone, so each of the other four must be at least as long as ids, or binding throws
 * IndexOutOfBoundsException. All lists are held by reference, so a caller that changes them must
 * change all five in step and then notify. A tap opens LicitacionActivity with the id at the
 * tapped index.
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
import py.gov.dncp.sicp.android.beta.view.LicitacionActivity;

/**
 * Una fila por licitacion suscrita; las listas son paralelas: el mismo indice es la misma
 * licitacion en cada una.
 */
public class MisLicitacionesListaAdapter extends RecyclerView.Adapter<MisLicitacionesListaAdapter.MisLicitacionesViewHolder> {

    private List<String> titulos;
    private List<String> convocantes;
    private List<String> tiposProcedimiento;
    private List<Integer> iconos;
    /**
     * Drives both the row count and the id sent when a row is tapped.
     */
    private List<String> ids;

    public MisLicitacionesListaAdapter(List<String> titulos, List<String> convocantes,
                                       List<String> tiposProcedimiento, List<Integer> iconos, List<String> ids) {
        this.titulos = titulos;
        this.convocantes = convocantes;
        this.tiposProcedimiento = tiposProcedimiento;
        this.iconos = iconos;
        this.ids = ids;
    }

    @Override
    public MisLicitacionesViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.licitacion_item_row, viewGroup, false);
        return new MisLicitacionesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MisLicitacionesViewHolder holder, int position) {
        holder.nombre.setText(titulos.get(position));
        holder.convocante.setText(convocantes.get(position));
        holder.tipoProcedimiento.setText(tiposProcedimiento.get(position));
        // The values are drawable resource ids, passed straight to setImageResource.
        holder.icono.setImageResource(iconos.get(position));
    }

    @Override
    public int getItemCount() {
        // Only ids decides the count. A shorter title or icon list fails only when a row past its
        // end is bound.
        return ids.size();
    }

    public class MisLicitacionesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nombre;
        TextView convocante;
        TextView tipoProcedimiento;
        ImageView icono;

        public MisLicitacionesViewHolder(View itemView) {
            super(itemView);
            nombre = (TextView) itemView.findViewById(R.id.nombreLicitacion);
            convocante = (TextView) itemView.findViewById(R.id.convocanteLicitacion);
            tipoProcedimiento = (TextView) itemView.findViewById(R.id.tipoProcedimientoLicitacion);
            icono = (ImageView) itemView.findViewById(R.id.iconoCategoria);
            itemView.setOnClickListener(this);
            itemView.setClickable(true);
        }

        @Override
        public void onClick(View v) {
            Intent i = new Intent(v.getContext(), LicitacionActivity.class);
            // The id is looked up at tap time, at the same index that supplied the bound texts.
            i.putExtra(LicitacionActivity.ID_PLANIFICACION, ids.get(getPosition()));
            v.getContext().startActivity(i);
        }
    }
}
