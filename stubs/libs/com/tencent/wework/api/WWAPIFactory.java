/* Stand-in for the WeCom (WeChat Work) open SDK (com.tencent.wework.api, vendor jar, not served): makes the link to WeCom; a message goes to the WeCom app through an ACTION_SEND intent (a picture through the
   app's FileProvider), and sendMessage answers whether WeCom took it. */
package com.tencent.wework.api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.tencent.wework.api.model.WWBaseMessage;
import com.tencent.wework.api.model.WWMediaImage;
import com.tencent.wework.api.model.WWMediaText;

import java.io.File;

/**
 * Builds a link whose registerApp always answers true and only keeps the schema, and whose
 * sendMessage ignores the app and agent fields every message carries.
 */
public class WWAPIFactory {

    private static final String WEWORK_PACKAGE = "com.tencent.wework";

    public static IWWAPI createWWAPI(final Context context) {
        return new IWWAPI() {
            private String schema;

            @Override
            public boolean registerApp(String schema) {
                this.schema = schema;
                return true;
            }

            @Override
            public void unregisterApp() {
                schema = null;
            }

            @Override
            public boolean sendMessage(WWBaseMessage message) {
                if (schema == null) return false;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage(WEWORK_PACKAGE);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    if (message instanceof WWMediaText) {
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, ((WWMediaText) message).text);
                    } else if (message instanceof WWMediaImage) {
                        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider",
                                new File(((WWMediaImage) message).filePath));
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                    } else {
                        // Any message type other than text or picture is refused here.
                        return false;
                    }
                    context.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException | IllegalArgumentException | SecurityException e) {
                    return false;
                }
            }
        };
    }
}
