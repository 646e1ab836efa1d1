package py.gov.dncp.sicp.android.beta.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import py.gov.dncp.sicp.android.beta.R;
import py.gov.dncp.sicp.android.beta.view.ListaItemsActivity;
import py.gov.dncp.sicp.android.beta.view.ListaLotesActivity;

public class LotesListaAdapter extends RecyclerView.Adapter<LotesListaAdapter.ViewHolder>{

    private List<py.gov.dncp.sicp.android.beta.model.List> listaLotes;

    private int viewType;

    public List<py.gov.dncp.sicp.android.beta.model.List> getListaLotes(){
        return listaLotes;
    }
    /*
    Constructor del adaptador
     */
    public LotesListaAdapter(List<py.gov.dncp.sicp.android.beta.model.List> listaLotes){
        this.listaLotes = listaLotes;
    }

    /*
    Reemplazo el método onCreateViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_lotes, viewGroup, false);
        ViewHolder vhItem = new ViewHolder(v, viewType);
        return vhItem;
    }

    /*
    Reemplazo el método onBindViewHolder, según la documentación. Le pasa una instancia de ViewHolder a la posición indicada
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.numeroTextView.setText(listaLotes.get(position).getNumero().toString());
        holder.nombreTextView.setText(listaLotes.get(position).getNombreLote());
    }

    /*
    Reemplazo el método getItemCount, devuelve el tamaño de la lista de datos
     */
    @Override
    public int getItemCount() {
        return listaLotes.size();
    }

    /*
    Reemplazo el método getItemViewType, devuelve el tipo de vista
     */
    @Override
    public int getItemViewType(int position){
        return viewType;
    }

    /*
    La clase ViewHolder permite contener cada uno de los view items
    Encapsulará las views que se están mostrando en el momento.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView numeroTextView;
        TextView nombreTextView;


        public ViewHolder(View itemView, int viewType){
            super(itemView);
            numeroTextView = (TextView) itemView.findViewById(R.id.numero);
            nombreTextView = (TextView) itemView.findViewById(R.id.nombre);

            itemView.setOnClickListener(this);
            itemView.setClickable(true);
        }

        // Heredado de View.OnClickListener
        @Override
        public void onClick(View v){
            String id = getListaLotes().get(getPosition()).getId();
            Log.i("ID DE LOTE",id);
            // The cast holds only while this adapter is shown inside ListaLotesActivity. Any other
            // context throws ClassCastException on click.
            Intent intentLotes = ((ListaLotesActivity) v.getContext()).getIntent();
            Intent i = new Intent(v.getContext(), ListaItemsActivity.class);
            i.putExtra("py.gov.contrataciones.idlote", id);
            // The planificación and convocatoria ids are passed through unchanged from the intent
            // that opened the lot list.
            i.putExtra("py.gov.contrataciones.idplanificacion", intentLotes.getStringExtra("py.gov.contrataciones.idplanificacion"));
            i.putExtra("py.gov.contrataciones.idConvocatoria", intentLotes.getStringExtra("py.gov.contrataciones.idConvocatoria"));
            // The flag is sent as the string "true", not a boolean, so the reader has to read it
            // as a string.
            i.putExtra("py.gov.contrataciones.parentLotes", "true");
            v.getContext().startActivity(i);
        }

    }

}
