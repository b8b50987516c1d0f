// Stand-in for TalkingData analytics (com.tendcloud.tenddata), written from this app's calls.
package com.tendcloud.tenddata;

public class TDAccount {

    public enum AccountType {
        REGISTERED
    }
}
