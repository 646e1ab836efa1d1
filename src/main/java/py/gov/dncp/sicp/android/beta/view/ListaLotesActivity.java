/*
 * Shows the lots of a call for tenders in a RecyclerView. onCreate sets the toolbar as the action
 * bar with Up enabled, reads the call ID from the intent, and asks the presenter for the lots. The
 * view methods then show or hide the progress bar, the 404 view and the list, and fill the list.
 * The menu opens notifications or search. Any other item, including Up, goes to the superclass.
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
import py.gov.dncp.sicp.android.beta.adapters.LotesListaAdapter;
import py.gov.dncp.sicp.android.beta.presenters.ListaLotesPresenterImpl;

/**
 * Activity que muestra el listado de Lotes de una convocatoria.
 */
public class ListaLotesActivity extends ActionBarActivity implements ListaLotesView {

    private RecyclerView mListaView;
    private RecyclerView.Adapter mListaViewAdapter;
    private RecyclerView.LayoutManager mListaViewLayoutManager;
    private ListaLotesPresenterImpl presenter;
    /**
     * Intent extra key. Its value is the same string ListaItemsActivity reads to get the lot ID.
     */
    public final static String ID_LOTE = "py.gov.contrataciones.idlote";
    private Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_lotes);
        // Set a Toolbar to replace the ActionBar.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar set on the line above, so it is not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mListaView = (RecyclerView) this.findViewById(R.id.cuerpoLote);

        // A new activity instance starts with this field null, so the check only keeps a manager
        // that is already set.
        if(mListaViewLayoutManager == null) {
            mListaViewLayoutManager = new LinearLayoutManager(this);
        }

        mListaView.setLayoutManager(mListaViewLayoutManager);
        // A missing extra gives null, and that null is passed to the presenter unchanged.
        String idLlamado = getIntent().getStringExtra("py.gov.contrataciones.idConvocatoria");
        Log.i("success", "Lotes. ID llamado obtenido: "+idLlamado);
        presenter = new ListaLotesPresenterImpl(this);
        presenter.obtenerLotes(idLlamado);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.opciones_generales, menu);
        return true;
    }

    /**
     * Unlike ListaItemsActivity, there is no Home case here, so Up always reaches the superclass
     * through default.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.

        switch (item.getItemId()){
            case R.id.action_notifications:
            {
                Intent intent = new Intent(ListaLotesActivity.this, NotificacionActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.action_search:
            {
                Intent intent = new Intent(ListaLotesActivity.this, BusquedaActivity.class);
                startActivity(intent);
                break;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
        // Reached only by the two handled cases, which break out of the switch.
        return true;
    }

    @Override
    public void llenarLotes(List<py.gov.dncp.sicp.android.beta.model.List> lotes) {
        Log.i("LotesActivity", "en llenarLotes");


        // The first call wraps the given list in a new adapter. Later calls only notify, and their
        // argument is not used, so new data appears only if it was put into the first list.
        if (mListaViewAdapter == null) {
            mListaViewAdapter = new LotesListaAdapter(lotes);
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
        // The progress view is looked up on every call, by the same ID in both show and hide.
        LinearLayout pdialog = (LinearLayout) findViewById(R.id.AdjProgress);
        pdialog.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        LinearLayout pdialog = (LinearLayout) findViewById(R.id.AdjProgress);
        pdialog.setVisibility(View.GONE);
    }

    @Override
    public void showError404() {
        // Uses the same error view ID that ListaItemsActivity uses for its 404 view.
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
        RecyclerView mList = (RecyclerView) findViewById(R.id.cuerpoLote);
        mList.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideContent() {
        RecyclerView mList = (RecyclerView) findViewById(R.id.cuerpoLote);
        mList.setVisibility(View.GONE);
    }
}
