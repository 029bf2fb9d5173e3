/*
 * Carries one batch of stored upload messages plus a flag telling the upload loop that no further
 * batch follows.
 */
package app.analytics.upload;

import java.util.ArrayList;

import message.UploadMessage;

public class MessageBatch {
    public boolean isLastBatch = false;
    public ArrayList<UploadMessage> messages;

    public MessageBatch(ArrayList<UploadMessage> messages, int i, ArrayList<Long> lastDeletedIds, boolean isLastBatch) {
        this.messages = messages;
        this.isLastBatch = isLastBatch;
    }
}
