/*
 * Shows the items of a call for tenders, optionally limited to one lot, in a RecyclerView.
 * onCreate sets the toolbar as the action bar with Up enabled, reads the call ID and lot ID from
 * the intent, and asks the presenter for the items. The view methods then show or hide the
 * progress bar, the 404 view and the list, and fill the list. The menu opens notifications or
 * search. Up goes back to the lot list only when the PARENT_LOTES extra is present, and passes the
 * IDs it received on to that screen.
 */
package py.gov.dncp.sicp.android.beta.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

import py.gov.dncp.sicp.android.beta.R;
import py.gov.dncp.sicp.android.beta.adapters.ItemsListaAdapter;
import py.gov.dncp.sicp.android.beta.presenters.ListaItemsPresenterImpl;

/**
 * Activity que muestra el listado de Items de una convocatoria.
 */
public class ListaItemsActivity extends ActionBarActivity implements ListaItemsView {

    private RecyclerView mListaView;
    private RecyclerView.Adapter mListaViewAdapter;
    private RecyclerView.LayoutManager mListaViewLayoutManager;
    private ListaItemsPresenterImpl presenter;
    /**
     * Intent extra key. Only whether its value is null is checked: any non-null value sends Up
     * back to ListaLotesActivity.
     */
    public static final String PARENT_LOTES = "py.gov.contrataciones.parentLotes";
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_items);
        // Set a Toolbar to replace the ActionBar.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar set on the line above, so it is not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mListaView = (RecyclerView) this.findViewById(R.id.cuerpoItem);

        if(mListaViewLayoutManager == null) {
            mListaViewLayoutManager = new LinearLayoutManager(this);
        }

        mListaView.setLayoutManager(mListaViewLayoutManager);
        // getStringExtra returns null for a missing extra, and that null is passed to the
        // presenter unchanged. The lot key has the same value as ListaLotesActivity.ID_LOTE.
        String idLlamado = getIntent().getStringExtra("py.gov.contrataciones.idConvocatoria");
        String idLote =  getIntent().getStringExtra("py.gov.contrataciones.idlote");
        Log.i("success", "Items. ID llamado obtenido: "+idLlamado);
        // The presenter is created here, right before it is used, and keeps this activity as its
        // view.
        presenter = new ListaItemsPresenterImpl(this);
        presenter.obtenerItems(idLlamado, idLote);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.opciones_generales, menu);

        // Returning true is what makes the inflated menu appear.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()){
            case R.id.action_notifications:
            {
                Log.i("ItemActivity", "Notificacion");
                Intent intent = new Intent(ListaItemsActivity.this, NotificacionActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.action_search:
            {
                Log.i("ItemActivity", "BUSCAR");
                Intent intent = new Intent(ListaItemsActivity.this, BusquedaActivity.class);
                startActivity(intent);
                break;
            }
            case android.R.id.home:
            {
                String parentLote = getIntent().getStringExtra(PARENT_LOTES);
                // When the extra is null there is no break, so control falls through to default
                // and the superclass handles Up.
                if (parentLote != null){
                    Log.i("ItemActivity", "PARENT_LOTES");
                    Intent intent = new Intent(ListaItemsActivity.this, ListaLotesActivity.class);
                    // Copies the planning, awards-URL, call and lot extras, so the lot list can
                    // reload the same call.
                    intent.putExtra("py.gov.contrataciones.idplanificacion", getIntent().getStringExtra("py.gov.contrataciones.idplanificacion"));
                    intent.putExtra("dncp.sicp.android.beta.url_adjudicaciones", getIntent().getStringExtra("dncp.sicp.android.beta.url_adjudicaciones"));
                    intent.putExtra("py.gov.contrataciones.idConvocatoria", getIntent().getStringExtra("py.gov.contrataciones.idConvocatoria"));
                    intent.putExtra("py.gov.contrataciones.idlote", getIntent().getStringExtra("py.gov.contrataciones.idlote"));
                    startActivity(intent);
                    break;
                }
            }
            // Unhandled items return the superclass result. The handled cases break out and return
            // true.
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
        return true;
    }

    @Override
    public void llenarListaItems(List<py.gov.dncp.sicp.android.beta.model.List> items) {
        Log.i("ItemsActivity", "en llenarListaItems");
        // The first call wraps the given list in a new adapter. Later calls only notify, and their
        // argument is not used, so new data appears only if it was put into the first list.
        if (mListaViewAdapter == null) {
            mListaViewAdapter = new ItemsListaAdapter(items);
            mListaView.setAdapter(mListaViewAdapter);
        } else {
            mListaViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgressBar() {
        // The view is looked up again on every call rather than kept in a field.
        LinearLayout pdialog = (LinearLayout) findViewById(R.id.ItemProgress);
        pdialog.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        LinearLayout pdialog = (LinearLayout) findViewById(R.id.ItemProgress);
        pdialog.setVisibility(View.GONE);
    }

    @Override
    public void showError404() {
        RelativeLayout mError = (RelativeLayout) findViewById(R.id.error404resultados);
        mError.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError404() {
        RelativeLayout mError = (RelativeLayout) findViewById(R.id.error404resultados);
        mError.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        // This is the same view as mListaView, found again by its ID.
        RecyclerView mList = (RecyclerView) findViewById(R.id.cuerpoItem);
        mList.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideContent() {
        RecyclerView mList = (RecyclerView) findViewById(R.id.cuerpoItem);
        mList.setVisibility(View.GONE);
    }

}
