/*
 * Shows a list of Capacitacion objects in a RecyclerView, binding each row's category, topic and
 * reformatted start date. When a row is tapped, the object at that position is turned into JSON
 * with Gson and sent to CapacitacionActivity as an intent extra. The adapter keeps the very list
 * object it was constructed with. The view holders read from that same list through
 * getCapacitaciones when clicked.
 */
package py.gov.dncp.sicp.android.beta.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import py.gov.dncp.sicp.android.beta.R;
import py.gov.dncp.sicp.android.beta.model.Capacitacion;
import py.gov.dncp.sicp.android.beta.parametros.Parametro;
import py.gov.dncp.sicp.android.beta.view.CapacitacionActivity;

public class CapacitacionesListaAdapter extends RecyclerView.Adapter<CapacitacionesListaAdapter.CapacitacionesViewHolder> {

    /**
     * Same list object the caller passed in; binding, counting and click lookups all read from it.
     */
    List<Capacitacion> capacitaciones;

    public CapacitacionesListaAdapter(List<Capacitacion> capacitaciones){
        this.capacitaciones = capacitaciones;
    }
    public List<Capacitacion> getCapacitaciones(){
        return capacitaciones;
    }

    @Override
    public CapacitacionesViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.capacitacion_item_row, viewGroup, false);

        CapacitacionesViewHolder vhItem = new CapacitacionesViewHolder(v, viewType);

        return vhItem;
    }

    @Override
    public void onBindViewHolder(CapacitacionesViewHolder holder, int position) {
        Capacitacion show = capacitaciones.get(position);
        // The label is bolded through HTML; string concatenation turns a null category into the
        // text "null".
        Spanned cat = Html.fromHtml("<b>Categoría: </b>" + show.getCategoria());
        // The server's date-only text is parsed with one pattern from Parametro and printed with
        // the app's date-only pattern, using new formatters on each bind.
        SimpleDateFormat format = new SimpleDateFormat(Parametro.TIPO_FECHA_SERVIDOR_SIN_HORA);
        SimpleDateFormat formatSalida = new SimpleDateFormat(Parametro.TIPO_FECHA_APP_SIN_HORA);
        String fechaInicio = show.getFechaInicio();
        // Cleared first, so with no date or a parse error a recycled holder shows no date rather
        // than the previous row's.
        holder.fecha.setText("");
        // A null start date leaves the field empty; an unparsable one is logged at info level and
        // also leaves it empty.
        if(fechaInicio!=null) {
            try {
                Date fechaEntrada = format.parse(fechaInicio);

                String fechaSalida = formatSalida.format(fechaEntrada);
                Spanned fecha = Html.fromHtml("<b>Fecha Inicio: </b>" + fechaSalida);
                holder.fecha.setText( fecha);
            } catch (ParseException err) {
                Log.i("MainDrawerAdapter", "Error: "+err.getMessage());
            }
        }
        holder.categoria.setText(cat);
        holder.nombre.setText(show.getTema());

    }

    @Override
    public int getItemCount() {
        return capacitaciones.size();
    }

    public class CapacitacionesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView categoria;
        TextView nombre;
        TextView fecha;
        int holderId;
        LinearLayout layout;

        public CapacitacionesViewHolder(View itemView, int viewType) {
            super(itemView);
            categoria =  (TextView) itemView.findViewById(R.id.categoriaCapacitacion);
            fecha =  (TextView) itemView.findViewById(R.id.fechaInicioCapacitacion);
            nombre = (TextView)  itemView.findViewById(R.id.nombreCapacitacion);
            layout = (LinearLayout) itemView.findViewById(R.id.capacitacionItemRow);
            // The whole row is the click target, handled by onClick below.
            itemView.setOnClickListener(this);
            itemView.setClickable(true);
        }

        @Override
        public void onClick(View v) {
            // The current position picks the object, which then travels whole as a JSON string so
            // the opened activity receives all its fields.
            Capacitacion capacitacion = getCapacitaciones().get(getPosition());
            Gson gson = new Gson();
            String target = gson.toJson(capacitacion);
            Intent i = new Intent(v.getContext(), CapacitacionActivity.class);
            i.putExtra("py.gov.contrataciones.capacitacion", target);
            v.getContext().startActivity(i);
        }
    }
}
