/*
 * Shows the user's subscriptions as a vertical list inside the drawer layout, or a placeholder
 * view when there are none. onCreate builds the list and the presenter, and onResume asks the
 * presenter for the subscriptions. The presenter answers through llenarListaSuscripciones or
 * showEmpty. Each of these toggles the same two views in opposite directions, so only one of them
 * is visible at a time.
 */
package py.gov.dncp.sicp.android.beta.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;

import java.util.List;

import py.gov.dncp.sicp.android.beta.R;
import py.gov.dncp.sicp.android.beta.adapters.MisLicitacionesListaAdapter;
import py.gov.dncp.sicp.android.beta.presenters.MisLicitacionesPresenter;
import py.gov.dncp.sicp.android.beta.presenters.MisLicitacionesPresenterImpl;

/**
 * Licitaciones a las que el usuario esta suscrito.
 */
public class MisLicitacionesActivity extends DrawerActivity implements MisLicitacionesView {

    private RecyclerView mListaView;
    private MisLicitacionesPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mis_licitaciones);
        // Runs only after setContentView, so this activity's layout is already in place when the
        // drawer is set up.
        super.onCreateDrawer();

        mListaView = (RecyclerView) findViewById(R.id.cuerpoMisLicitaciones);
        mListaView.setLayoutManager(new LinearLayoutManager(this));
        // Nothing is loaded here: Android always calls onResume after onCreate, and onResume makes
        // the first request.
        presenter = new MisLicitacionesPresenterImpl(this);
    }

    /**
     * Recarga al volver, asi se ve una suscripcion nueva o borrada.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.obtenerSuscripciones();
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

    /**
     * El orden de los argumentos es el del presentador; las fechas llegan vacias y no se usan.
     */
    @Override
    public void llenarListaSuscripciones(List<String> titulos, List<String> convocantes,
                                         List<String> tiposProcedimiento, List<Integer> iconos,
                                         List<String> ids, List<String> fechas) {
        // Hides the empty message first, which undoes a showEmpty from an earlier load.
        findViewById(R.id.sinLicitaciones).setVisibility(View.GONE);
        mListaView.setVisibility(View.VISIBLE);
        // A new adapter is built on every reload, so the list shows only the latest data passed
        // in; the dates are left out of the adapter.
        mListaView.setAdapter(new MisLicitacionesListaAdapter(titulos, convocantes, tiposProcedimiento, iconos, ids));
    }

    @Override
    public void showEmpty() {
        mListaView.setVisibility(View.GONE);
        findViewById(R.id.sinLicitaciones).setVisibility(View.VISIBLE);
    }
}
