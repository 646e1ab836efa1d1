/*
 * Home screen that lists the latest tenders page by page. onCreate sets up the drawer and the
 * list, asks ListaLicitacionPresenterImpl for page 1, and installs an
 * EndlessRecyclerOnScrollListener whose onLoadMore asks for later pages. The presenter answers
 * through llenarLicitaciones and the show and hide methods. The first page creates the adapter
 * over its own list, and later pages are appended to that list, so the adapter and the
 * licitaciones field share one list.
 */
package py.gov.dncp.sicp.android.beta.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

import py.gov.dncp.sicp.android.beta.R;
import py.gov.dncp.sicp.android.beta.adapters.LicitacionesListaAdapter;
import py.gov.dncp.sicp.android.beta.listeners.EndlessRecyclerOnScrollListener;
import py.gov.dncp.sicp.android.beta.model.Graph;
import py.gov.dncp.sicp.android.beta.presenters.ListaLicitacionPresenter;
import py.gov.dncp.sicp.android.beta.presenters.ListaLicitacionPresenterImpl;

/**
 * Pantalla de inicio: las ultimas licitaciones, cargadas por paginas. Su nombre es tambien el del
 * archivo de preferencias donde se guarda el registration id.
 */
public class ListaLicitacionesActivity extends DrawerActivity implements ListaLicitacionesView {

    private ListaLicitacionPresenter presenter;
    private RecyclerView mListaView;
    private LinearLayoutManager mListaViewLayoutManager;
    private LicitacionesListaAdapter adapter;
    /**
     * Lista que muestra el adaptador; las paginas siguientes se agregan a ella.
     */
    private List<Graph> licitaciones;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_licitaciones);
        // Must follow setContentView, because onCreateDrawer looks up views in this layout.
        super.onCreateDrawer();

        presenter = new ListaLicitacionPresenterImpl(this);
        mListaView = (RecyclerView) findViewById(R.id.cuerpoLicitaciones);
        mListaViewLayoutManager = new LinearLayoutManager(this);
        mListaView.setLayoutManager(mListaViewLayoutManager);

        // The first request asks for page 1; later page numbers come from the scroll listener
        // through onLoadMore.
        presenter.cargarUltimasLicitaciones(1);

        mListaView.setOnScrollListener(new EndlessRecyclerOnScrollListener(mListaViewLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                Log.i("ListaLicitaciones", "Cargando la pagina " + current_page);
                // Later pages take the same path as the first, so their results arrive in
                // llenarLicitaciones and are appended.
                presenter.cargarUltimasLicitaciones(current_page);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.opciones_generales, menu);
        return true;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void llenarLicitaciones(List<Graph> pagina) {
        if (adapter == null) {
            // The first page becomes the adapter's backing list. Later calls run addAll on this
            // same list object that the presenter handed in, so it must be a list that accepts
            // additions.
            licitaciones = pagina;
            adapter = new LicitacionesListaAdapter(licitaciones);
            mListaView.setAdapter(adapter);
        } else {
            licitaciones.addAll(pagina);
            // notifyDataSetChanged makes the adapter rebind every row, not only the rows just
            // added.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showProgressBar() {
        LinearLayout mProgress = (LinearLayout) findViewById(R.id.listaLicitacionesProgress);
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        LinearLayout mProgress = (LinearLayout) findViewById(R.id.listaLicitacionesProgress);
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        // The casts here must match the view types declared in the layout, or a ClassCastException
        // is thrown when the panel is toggled.
        RelativeLayout mError = (RelativeLayout) findViewById(R.id.listalicitacioneserrorMessage);
        mError.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        RelativeLayout mError = (RelativeLayout) findViewById(R.id.listalicitacioneserrorMessage);
        mError.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        mListaView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideContent() {
        mListaView.setVisibility(View.GONE);
    }

    /**
     * Boton Reintentar del panel de error: vuelve a pedir la pagina 1.
     */
    public void tryAgainFetch(View v) {
        // The result goes through llenarLicitaciones like any page, so it starts a new list only
        // when no adapter exists yet.
        presenter.cargarUltimasLicitaciones(1);
    }
}
