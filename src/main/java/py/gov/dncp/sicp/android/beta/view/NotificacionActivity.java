/*
 * Shows the stored notifications in a pull-to-refresh list and serves as the view its presenter
 * reports back to. onCreate clears the pending-notification counter, wires the swipe listener and
 * list layout, then asks the presenter for data. onResume and each swipe ask again. The presenter
 * answers through llenarListaNotificaciones, showEmpty, hideEmpty and hideRefresher.
 */
package py.gov.dncp.sicp.android.beta.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

import py.gov.dncp.sicp.android.beta.R;
import py.gov.dncp.sicp.android.beta.adapters.NotificacionesListaAdapter;
import py.gov.dncp.sicp.android.beta.model.Notificacion;
import py.gov.dncp.sicp.android.beta.notifications.GcmIntentService;
import py.gov.dncp.sicp.android.beta.presenters.NotificacionPresenter;
import py.gov.dncp.sicp.android.beta.presenters.NotificacionPresenterImpl;
import py.gov.dncp.sicp.android.beta.util.view.DividerItemDecoration;

public class NotificacionActivity extends DrawerActivity implements
		NotificacionView,SwipeRefreshLayout.OnRefreshListener {

	private RecyclerView mRecyclerView;
	private RecyclerView.Adapter mRecyclerViewAdapter;
	private LinearLayoutManager mRecyclerViewLayoutManager;
	private NotificacionPresenter presenter;
	private RelativeLayout mError;
	private SwipeRefreshLayout swipeRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // Zeroed first because opening this screen counts as seeing the pending notifications;
        // NotificacionIntermediaActivity reads the same counter to choose between this list and a
        // single item.
        GcmIntentService.setPendingNotificationsCount(0);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notificacion);
        super.onCreateDrawer();
		Log.i("NotificacionActivity","onCreate()");
        // Built before any request so the presenter already holds this view to call back into.
        presenter = new NotificacionPresenterImpl(this);
		swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh);
		swipeRefresh.setOnRefreshListener(this);
		mRecyclerView = (RecyclerView) findViewById(R.id.cuerpoNotificaciones);
		if (mRecyclerViewLayoutManager == null)
			mRecyclerViewLayoutManager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(mRecyclerViewLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, null));
		Log.i("NotificacionActivity","ObtenerNotificaciones");
		// On first launch onResume runs right after onCreate, so the presenter is asked twice in a
		// row.
		presenter.obtenerNotificaciones();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_notificaciones, menu);
		return true;
	}

	@Override
	public void llenarListaNotificaciones(List<Notificacion> notificaciones) {
		Log.i("NotificacionActivity","llenarListaNotificaciones");
        // The adapter is bound to the first list it receives. Later calls only tell it to redraw,
        // so they show changes made to that same list object, not the list passed in.
        if (mRecyclerViewAdapter == null){
            mRecyclerViewAdapter = new NotificacionesListaAdapter(notificaciones);
    		mRecyclerView.setAdapter(mRecyclerViewAdapter);
        } else {
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
	}


	@Override
	public void showEmpty() {
		// The panel is looked up again on each call rather than cached in onCreate.
		mError = (RelativeLayout) findViewById(R.id.errror404notificacion);
		mError.setVisibility(View.VISIBLE);
	}

	@Override
	public Context getContext() {
		return this;
	}


    /**
     * Reloads through the presenter, so the adapter is only built once there are stored
     * notifications and is bound to the stored list.
     */
    @Override
    public void onResume() {
        super.onResume();  // Always call the superclass method first
        presenter.obtenerNotificaciones();
    }

    @Override
	public void onRefresh() {
		Log.i("NotificacionActivity","onRefresh");
		presenter.obtenerNotificaciones();
	}

	@Override
	public void hideEmpty() {
		mError = (RelativeLayout) findViewById(R.id.errror404notificacion);
		mError.setVisibility(View.GONE);
	}

	@Override
	public void hideRefresher() {
		// Stops the spinner shown since the swipe that triggered onRefresh; without this call the
		// indicator keeps turning.
		swipeRefresh.setRefreshing(false);
	}


}
