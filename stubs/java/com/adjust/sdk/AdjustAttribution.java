// Stand-in for the Adjust SDK's AdjustAttribution (not served here): the install's tracker, network, campaign.
// The stand-in never receives one from a server.
package com.adjust.sdk;

public class AdjustAttribution {
    public String trackerToken;
    public String trackerName;
    public String network;
    public String campaign;
}
