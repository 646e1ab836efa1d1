/*
 * Shows the awarded items of one tender as a list. onCreate builds the toolbar and an empty
 * RecyclerView, then hands the slug from the URL_ADJUDICACIONES extra to
 * AdjudicacionesPresenterImpl. The presenter calls back through the AdjudicacionesView methods to
 * fill the list and to toggle the progress bar, the 404 panel and the content. Nothing appears in
 * the list before the presenter calls llenarListaAdjudicaciones.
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

import java.util.List;

import py.gov.dncp.sicp.android.beta.R;
import py.gov.dncp.sicp.android.beta.adapters.ItemsListaAdapter;
import py.gov.dncp.sicp.android.beta.presenters.AdjudicacionesPresenter;
import py.gov.dncp.sicp.android.beta.presenters.AdjudicacionesPresenterImpl;

/**
 * Activity que muestra los items adjudicados de una licitacion.
 */
public class AdjudicacionesActivity extends ActionBarActivity implements AdjudicacionesView {

    /**
     * Extra con el slug de la licitacion, que identifica sus adjudicaciones.
     */
    public final static String URL_ADJUDICACIONES = "dncp.sicp.android.beta.url_adjudicaciones";

    private RecyclerView mListaView;
    private AdjudicacionesPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjudicaciones);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The list gets a layout manager here but no adapter until llenarListaAdjudicaciones runs,
        // so it stays empty while loading.
        mListaView = (RecyclerView) findViewById(R.id.cuerpoAdjudicaciones);
        mListaView.setLayoutManager(new LinearLayoutManager(this));

        presenter = new AdjudicacionesPresenterImpl(this);
        // The extra is put by LicitacionActivity's awards button; without it, getStringExtra gives
        // null and null is what the presenter receives.
        presenter.obtenerAdjudicaciones(getIntent().getStringExtra(URL_ADJUDICACIONES));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up vuelve a la licitacion que abrio esta pantalla.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Context getContext() {
        // The presenter gets this activity as its Android Context.
        return this;
    }

    @Override
    public void llenarListaAdjudicaciones(List<py.gov.dncp.sicp.android.beta.model.List> listas) {
        // Each call installs a new adapter over the given lists, replacing whatever was shown
        // before rather than adding to it.
        mListaView.setAdapter(new ItemsListaAdapter(listas));
    }

    @Override
    public void showError404() {
        findViewById(R.id.error404adjudicaciones).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError404() {
        // GONE rather than INVISIBLE, so the hidden panel takes no layout space; the other hide
        // methods follow the same rule.
        findViewById(R.id.error404adjudicaciones).setVisibility(View.GONE);
    }

    @Override
    public void showProgressBar() {
        findViewById(R.id.adjudicacionesProgress).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        findViewById(R.id.adjudicacionesProgress).setVisibility(View.GONE);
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
