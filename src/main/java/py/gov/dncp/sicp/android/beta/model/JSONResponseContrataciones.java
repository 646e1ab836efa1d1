/*
 * Gson target for a JSON-LD style contracting response: the "@context" string plus the "@graph"
 * array, each element read as a Graph.
 */
package py.gov.dncp.sicp.android.beta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONResponseContrataciones{
    @SerializedName("@context")
    @Expose
    private String Context;

    @SerializedName("@graph")
    @Expose
    private java.util.List<Graph> Graph = new ArrayList<Graph>();

    public String getContext() {
        return Context;
    }

    public void setContext(String Context) {
        this.Context = Context;
    }

    public java.util.List<Graph> getGraph() {
        return Graph;
    }

    public void setGraph(java.util.List<Graph> Graph) {
        this.Graph = Graph;
    }

}
