/*
 * Shows stored notifications in a RecyclerView, one inflated row per entry, with a title, detail
 * text, an icon chosen by event group and a gray background for unread entries. The adapter keeps
 * a reference to the list it is given. Binding and the row click handler both index into that same
 * list by position. A click marks the entry read through the DAO. Unless the call id is missing or
 * equals the general-notification marker, the click also opens the tender screen for that id.
 */
package py.gov.dncp.sicp.android.beta.adapters;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import py.gov.dncp.sicp.android.beta.R;
import py.gov.dncp.sicp.android.beta.daos.NotificacionDAO;
import py.gov.dncp.sicp.android.beta.model.Notificacion;
import py.gov.dncp.sicp.android.beta.parametros.Parametro;
import py.gov.dncp.sicp.android.beta.view.LicitacionActivity;

public class NotificacionesListaAdapter extends RecyclerView.Adapter<NotificacionesListaAdapter.NotificacionesViewHolder>{
    List<Notificacion> notificaciones;

    public NotificacionesListaAdapter(List<Notificacion> n) {
        notificaciones =  n;
    }

    public List<Notificacion> getNotificaciones() {
        return notificaciones;
    }

    /**
     * Looks up the row's views once, when the holder is created, and handles taps on the whole
     * row.
     */
    public class NotificacionesViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {
        TextView evento;
        TextView descripcion;
        ImageView iconoEvento;
        int holderId;
        LinearLayout layout;

        public NotificacionesViewHolder(View itemView, int viewType) {
            super(itemView);
                evento = (TextView)itemView.findViewById(R.id.tituloEvento);
                descripcion = (TextView)itemView.findViewById(R.id.eventoDescripcion);
                iconoEvento = (ImageView)itemView.findViewById(R.id.iconoEvento);
                layout = (LinearLayout)itemView.findViewById(R.id.notificacionItemRow);
                itemView.setOnClickListener(this);
                itemView.setClickable(true);

        }
        @Override
        public void onClick(View v) {
            // The holder's position indexes the same list the adapter binds from, so the
            // notification marked read is the one shown in the tapped row.
            Notificacion notificacion = getNotificaciones().get(getPosition());
            NotificacionDAO.setLeido(notificacion, v.getContext());
            String id = notificacion.getIdLlamado();

            // General notifications and ones with no call id are only marked read; the rest open
            // the tender screen with the id and a flag saying the screen was reached from a
            // notification.
            if(id != null && !id.equals(Parametro.NOTIFICACION_GENERAL)) {
                Intent i = new Intent(v.getContext(), LicitacionActivity.class);
                i.putExtra("py.gov.contrataciones.idplanificacion", id);
                i.putExtra("py.gov.contrataciones.notificacion", "true");
                v.getContext().startActivity(i);
            }
        }

    }

    @Override
    public NotificacionesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notificacion_item_row, parent, false);

        NotificacionesViewHolder vhItem = new NotificacionesViewHolder(v,viewType);
        return vhItem;
    }

    @Override
    public void onBindViewHolder(NotificacionesViewHolder holder, int position) {
        Notificacion show = notificaciones.get(position);
        holder.evento.setText(show.getTitulo());
        holder.descripcion.setText(show.getDetalle());
        // Groups 1 to length-1 use the icon one index lower; group 0, or any group from length
        // upward, falls back to the last icon. With five icons, group 2 shows index 1 and group 7
        // shows index 4.
        if(show.getGrupoEvento() != 0 && show.getGrupoEvento() < Notificacion.iconos_codigo.length ) {
            holder.iconoEvento.setImageResource(Notificacion.iconos_codigo[show.getGrupoEvento() - 1]);
        } else {
            holder.iconoEvento.setImageResource(Notificacion.iconos_codigo[Notificacion.iconos_codigo.length - 1]);
        }

        String id = show.getIdLlamado();

        // Only unread entries that are not general notifications get highlighted.
        if(!show.isLeido() && !id.equals(Parametro.NOTIFICACION_GENERAL)) {
            holder.layout.setBackgroundColor(Color.parseColor("#D6D6D6"));
        } else {
            // A reused row gets its normal background back.
            holder.layout.setBackgroundResource(0);
        }
    }

    @Override
    public int getItemCount() {
        return notificaciones.size();
    }
}
