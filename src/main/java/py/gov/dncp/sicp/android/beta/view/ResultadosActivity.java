/*
 * Shows search results. onCreate sets up a toolbar with an up arrow and an empty vertical list,
 * then hands the intent extras to the presenter. The presenter drives the rest through the
 * ResultadosView callbacks. Those callbacks toggle the progress bar, the no-results message and
 * the list, show a short network-error toast, or put the received licitaciones into the list. Up
 * closes this activity instead of starting a new one, so the earlier screen returns as it was.
 */
package py.gov.dncp.sicp.android.beta.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import py.gov.dncp.sicp.android.beta.R;
import py.gov.dncp.sicp.android.beta.adapters.LicitacionesListaAdapter;
import py.gov.dncp.sicp.android.beta.model.Graph;
import py.gov.dncp.sicp.android.beta.presenters.ResultadosPresenter;
import py.gov.dncp.sicp.android.beta.presenters.ResultadosPresenterImpl;

/**
 * Activity que muestra las licitaciones que coinciden con la busqueda; los filtros llegan en los
 * extras del intent, como los arma BusquedaActivity.
 */
public class ResultadosActivity extends ActionBarActivity implements ResultadosView {

    private Toolbar toolbar;
    private RecyclerView mListaView;
    private ResultadosPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultados);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar here only because setSupportActionBar ran on the
        // line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mListaView = (RecyclerView) findViewById(R.id.cuerpoResultados);
        mListaView.setLayoutManager(new LinearLayoutManager(this));

        // Created after the list is ready, because the result callbacks work on mListaView.
        presenter = new ResultadosPresenterImpl(this);
        // No hay aun un tipo de adjudicacion que elegir: se pasa 0.
        presenter.obtenerResultados(getIntent().getExtras(), 0);
    }

    /**
     * Up vuelve al formulario de busqueda, con los valores elegidos.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Returning true marks the up press as handled, so the superclass does nothing more
            // with it.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgressBar() {
        findViewById(R.id.resultadosProgress).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        findViewById(R.id.resultadosProgress).setVisibility(View.GONE);
    }

    @Override
    public void showError404() {
        findViewById(R.id.error404resultados).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError404() {
        findViewById(R.id.error404resultados).setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        // A toast rather than a layout view, so a network error leaves the screen as it is and
        // needs no matching hide call.
        Toast.makeText(this, R.string.error_red, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void llenarResultados(List<Graph> licitaciones) {
        // Each call replaces the adapter, so a later call shows only the new results and does not
        // append to the old ones.
        mListaView.setAdapter(new LicitacionesListaAdapter(licitaciones));
    }

    @Override
    public void showContent() {
        mListaView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideContent() {
        mListaView.setVisibility(View.GONE);
    }
}
