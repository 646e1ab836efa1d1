/*
 * Shows a list of training courses in a RecyclerView, loaded one page at a time. onCreate sets up
 * the drawer, the presenter, and a list with dividers. It then asks the presenter for page 1 and
 * attaches an endless-scroll listener that requests each later page. The view methods show or hide
 * the progress bar, the content, and one of four error views, and they hand each page to
 * llenarCapacitacion, which appends it. tryAgainFetch resets the adapter and the scroll listener
 * before reloading from page 1.
 */
package py.gov.dncp.sicp.android.beta.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

import py.gov.dncp.sicp.android.beta.R;
import py.gov.dncp.sicp.android.beta.adapters.CapacitacionesListaAdapter;
import py.gov.dncp.sicp.android.beta.listeners.EndlessRecyclerOnScrollListener;
import py.gov.dncp.sicp.android.beta.model.Capacitacion;
import py.gov.dncp.sicp.android.beta.presenters.ListaCapacitacionPresenter;
import py.gov.dncp.sicp.android.beta.presenters.ListaCapacitacionPresenterImpl;
import py.gov.dncp.sicp.android.beta.util.view.DividerItemDecoration;

/**
 * Activity que muestra el listado de capacitaciones, cargadas por paginas.
 */
public class ListaCapacitacionesActivity  extends DrawerActivity implements ListaCapacitacionesView{


    /**
     * Holds the error view last shown. Every show method reassigns it; hideError assigns it only
     * while it is still null, so it hides whichever error view was shown last.
     */
    private RelativeLayout mError;
    private ListaCapacitacionPresenter presenter;
    private RecyclerView mListaView;
    private RecyclerView.Adapter adapter;
    private LinearLayoutManager mListaViewLayoutManager;
    private LinearLayout mProgress;
    private EndlessRecyclerOnScrollListener scrollListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("capacitaciones","Llamada al on create");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_capacitaciones);
        super.onCreateDrawer();


        // Must be created before the first page is requested and before the scroll listener is
        // built, since both use this field.
        presenter = new ListaCapacitacionPresenterImpl(this);

        mListaView = (RecyclerView) findViewById(R.id.cuerpoCapacitacion);

        // A new activity instance starts with this field null, so the check only keeps a manager
        // that is already set.
        if(mListaViewLayoutManager == null) {
            mListaViewLayoutManager = new LinearLayoutManager(this);
        }

        mListaView.setLayoutManager(mListaViewLayoutManager);
        mListaView.addItemDecoration(
                new DividerItemDecoration(this, null)
        );

        // Only onCreate and hideProgressBar look this view up, so showProgressBar relies on this
        // line having run first.
        if(mProgress == null) mProgress = (LinearLayout)findViewById(R.id.listaCapacProgress);


        // Pages are numbered from 1. The first page is requested here, before the scroll listener
        // exists, so scrolling only asks for later pages.
        presenter.cargarCapacitaciones(1);

        // The listener is also stored in scrollListener so that tryAgainFetch can reset its page
        // count.
        mListaView.setOnScrollListener(scrollListener = new EndlessRecyclerOnScrollListener(mListaViewLayoutManager) {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onLoadMore(int current_page) {
                presenter.cargarCapacitaciones(current_page);
                Log.i("Capacitaciones", "Cargando más elementos.");
            }
        });
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Only the first call builds the adapter around the given list. Later calls append the new
     * page to the adapter's list and notify.
     */
    @Override
    public void llenarCapacitacion(List<Capacitacion> capacitaciones) {
        // The adapter is null on the first page and again after tryAgainFetch.
        if (adapter == null) {
            Log.i("ListaCapacitacionesAct", "creando el adapter");
            adapter = new CapacitacionesListaAdapter(capacitaciones);
            mListaView.setAdapter(adapter);
        } else {
            ((CapacitacionesListaAdapter) adapter).getCapacitaciones().addAll(capacitaciones);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showProgressBar() {
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        // Looks the view up lazily, in case this is called before onCreate has assigned it.
        if(mProgress == null) mProgress = (LinearLayout)findViewById(R.id.listaCapacProgress);
        mProgress.setVisibility(View.GONE);
    }

    /**
     * The adapter must already exist, which means llenarCapacitacion has been called at least
     * once. The parameter is the position passed to notifyItemInserted.
     */
    @Override
    public void showAddingItem(int size) {
        adapter.notifyItemInserted(size);
    }

    @Override
    public void showDeletingItem(int size) {
        adapter.notifyItemRemoved(size);
    }

    @Override
    public void showContent() {
        mListaView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        if (mError == null)  {
            mError = (RelativeLayout) findViewById(R.id.errror404capacitacion);
        }
        mError.setVisibility(View.GONE);
    }

    @Override
    public void hideContent() {
        mListaView.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        mError = (RelativeLayout) findViewById(R.id.capacitacionesNetworkError);
        mError.setVisibility(View.VISIBLE);

    }

    @Override
    public void showError404() {
        mError = (RelativeLayout) findViewById(R.id.errror404capacitacion);
        mError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError500() {
        mError = (RelativeLayout)findViewById(R.id.error500capacitaciones);
        mError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError() {
        mError = (RelativeLayout) findViewById(R.id.listalicitacioneserrorMessage);
        mError.setVisibility(View.VISIBLE);
    }

    /**
     * Public with a single View parameter, the signature a layout onClick handler needs. Starts
     * over from page 1, with a new adapter and the scroll listener back at page 1.
     */
    public void tryAgainFetch(View v){
        // Without clearing the adapter, page 1 would be appended after the rows already on screen,
        // instead of replacing them.
        adapter = null;
        scrollListener.reiniciar();
        presenter.cargarCapacitaciones(1);
    }
}
