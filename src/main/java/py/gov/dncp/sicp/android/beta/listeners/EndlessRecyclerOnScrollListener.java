/*
 * Watches scrolling of a list laid out by a LinearLayoutManager and calls onLoadMore with the next
 * page number once the last item is on screen. The state works as a latch. loading stays true from
 * a request until the item count grows past previousTotal, and only then can another request fire.
 * reiniciar puts the latch back to the state of a freshly opened list.
 */
package py.gov.dncp.sicp.android.beta.listeners;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Listener que pide la pagina siguiente cuando se ve el ultimo elemento de la lista. Las paginas
 * empiezan en 1, asi que el primer onLoadMore pide la pagina 2; no vuelve a pedir mientras la
 * lista no crezca con la pagina pedida.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Cantidad de elementos que habia en la lista al pedir la ultima pagina.
     */
    private int previousTotal = 0;
    /**
     * Verdadero mientras se espera la pagina pedida.
     */
    private boolean loading = true;
    /**
     * Elementos que pueden quedar por debajo de la vista antes de pedir la pagina siguiente.
     */
    private int visibleThreshold = 0;
    /**
     * Refreshed on every scroll event from the RecyclerView and its layout manager.
     */
    private int firstVisibleItem, visibleItemCount, totalItemCount;

    /**
     * The last page requested. Page 1 is the one shown first.
     */
    private int current_page = 1;

    private LinearLayoutManager mLinearLayoutManager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        // La pagina pedida llego cuando la lista crecio.
        if (loading) {
            // Example: a list opened with 20 items sees 20 > 0 on its first scroll, clears loading
            // and records 20. If a requested page adds no items, the count never grows, and no
            // further page is requested until reiniciar.
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // With a threshold of 0, this fires once the last item is visible. For example, with 20
        // items, 5 on screen and the first visible at 15: 20 - 5 = 15 <= 15 + 0.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            current_page++;

            onLoadMore(current_page);

            // Blocks further requests until a later scroll sees the count exceed previousTotal.
            loading = true;
        }
    }

    /**
     * Vuelve a esperar la pagina 1, como al abrir la lista.
     */
    public void reiniciar() {
        // With previousTotal at 0, the first list of any non-zero size seen after the reset clears
        // loading again.
        previousTotal = 0;
        loading = true;
        current_page = 1;
    }

    /**
     * Se llama con el numero de la pagina siguiente (2, 3, ...).
     *
     * @param current_page pagina a cargar.
     */
    public abstract void onLoadMore(int current_page);
}
