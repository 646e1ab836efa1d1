package py.gov.dncp.sicp.android.beta.presenters;

/**
 * Presenter that supplies the navigation drawer with its titles and icons.
 */
public interface DrawerPresenter {

    /**
     * Llenar datos de drawer.
     */
    void iniciarDrawer();
}
