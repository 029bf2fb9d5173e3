// Stand-in for the Mint mediation SDK's Scene (public API; not in the tree nor served): a placement's scene,
// named by n.
package com.zeus.gmc.sdk.mobileads.mintmediation.utils.model;

public class Scene {
    private final String n;

    public Scene(String n) {
        this.n = n;
    }

    public String getN() {
        return n;
    }
}
