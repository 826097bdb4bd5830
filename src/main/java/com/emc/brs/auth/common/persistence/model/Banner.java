package com.emc.brs.auth.common.persistence.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Holds a banner text.
 */
public class Banner implements Serializable {

    private static final long serialVersionUID = 1L;

    // Banner string
    private String _banner;

    /**
     * Default constructor.
     */
    protected Banner() {
    }

    /**
     * Constructor.
     * 
     * @param banner - Banner.
     */
    public Banner(String banner) {
        // The banner is stored as given, and null is allowed.
        setBanner(banner);
    }

    /**
     * Banner getter
     * @return banner
     */
	 @JsonProperty("banner")
    public String getBanner() {
        return _banner;
    }

    /**
     * Banner setter
     * @param banner  - User banner
     */
    public void setBanner(String  banner) {
        this._banner = banner;
    }

    /**
     * Override toString.
     */
    @Override
    public String toString() {
        // This returns the raw banner text, so toString yields null when no banner has been set.
        return getBanner();
    }
}
