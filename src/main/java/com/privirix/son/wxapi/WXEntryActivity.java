/*
 * Declares no members; everything it does comes from WXEntryActivityBase.
 */
package com.privirix.son.wxapi;

import com.privirix.www.wechat.wxapi.WXEntryActivityBase;

public class WXEntryActivity extends WXEntryActivityBase {
	
    
}
