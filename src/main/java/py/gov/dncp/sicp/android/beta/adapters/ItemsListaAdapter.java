package py.gov.dncp.sicp.android.beta.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import py.gov.dncp.sicp.android.beta.R;

public class ItemsListaAdapter extends RecyclerView.Adapter<ItemsListaAdapter.ViewHolder>{

    private List<py.gov.dncp.sicp.android.beta.model.List> listaItems;

    private int viewType;

    /*
    Constructor del adaptador
     */
    public ItemsListaAdapter(List<py.gov.dncp.sicp.android.beta.model.List> listaItems){
        this.listaItems = listaItems;
    }

    /*
    Reemplazo el método onCreateViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_items, viewGroup, false);
        ViewHolder vhItem = new ViewHolder(v, viewType);
        return vhItem;
    }

    /*
    Reemplazo el método onBindViewHolder, según la documentación. Le pasa una instancia de ViewHolder a la posición indicada
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.numeroTextView.setText(listaItems.get(position).getNumero().toString());
        holder.codigoTextView.setText(listaItems.get(position).getProductoCodigo());
        holder.nombreTextView.setText(listaItems.get(position).getProductoDescripcion());
        holder.descripcionTextView.setText(listaItems.get(position).getDescripcion());

        // Mostrar cantidad sin decimales si es número entero
        float cantidad = listaItems.get(position).getCantidad();
        // A whole quantity drops the decimals: 3.0f shows "3" and 2.5f shows "2.5". A value beyond
        // int range saturates on the cast, fails the check and prints as a float.
        if (cantidad == (int) cantidad) {
            holder.cantidadTextView.setText(String.valueOf((int) cantidad));
        } else {
            holder.cantidadTextView.setText(String.valueOf(cantidad));
        }
    }

    /*
    Reemplazo el método getItemCount, devuelve el tamaño de la lista de datos
     */
    @Override
    public int getItemCount() {
        return listaItems.size();
    }

    /*
    Reemplazo el método getItemViewType, devuelve el tipo de vista
     */
    @Override
    public int getItemViewType(int position){
        // Every position reports the same view type, so all rows share the card_items layout.
        return viewType;
    }

    /*
    La clase ViewHolder permite contener cada uno de los view items
    Encapsulará las views que se están mostrando en el momento.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView numeroTextView;
        TextView codigoTextView;
        TextView nombreTextView;
        TextView descripcionTextView;
        TextView cantidadTextView;

        public ViewHolder(View itemView, int viewType){
            super(itemView);
            numeroTextView = (TextView) itemView.findViewById(R.id.numero);
            codigoTextView = (TextView) itemView.findViewById(R.id.codigo);
            nombreTextView = (TextView) itemView.findViewById(R.id.nombre);
            descripcionTextView = (TextView) itemView.findViewById(R.id.descripcion);
            cantidadTextView = (TextView) itemView.findViewById(R.id.cantidad);
        }

        // Heredado de View.OnClickListener
        @Override
        public void onClick(View v){
        }

    }

}
