/*
 * Publishes stored analytics messages to Pub/Sub topics over HTTP and removes them from the local
 * store according to the outcome. uploadBatch splits a batch by project id, then by topic id. For
 * each topic group it first sends the messages matching currentVersion with attributes through
 * uploadGzipped, which packs them per attribute set into gzipped, AES-encrypted, encoded payloads.
 * It then publishes the rest through upload, one JSON entry per stored message. Both paths go
 * through publish, which gets a bearer token from TokenManager, posts the body from
 * buildPublishBody and maps the HTTP status to an UploadResult; success deletes the source
 * messages from MessageStore, discard discards them, and any other result leaves them stored.
 */
package app.analytics.upload;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import crypto.AesCipher;
import crypto.CodecUtils;
import crypto.ConfigManager;
import message.UploadMessage;
import store.MessageStore;
import httpresponse.HttpResponse2;
import httpclient.HttpClient2;
import app.tokencache.TokenManager;
import support.IoUtils;
import support.Logger;

public class PubsubUploader {
    /**
     * Messages with this version and non-null attributes take the gzipped, encrypted path. All
     * others are published one by one.
     */
    private static volatile int currentVersion = 1;

    /**
     * Builds the request body as {"messages":[{"attributes":{...},"data":...}, ...]}, one entry
     * per message in list order. It returns an empty string for a null list or when any JSON step
     * throws, and publish posts whatever string comes back.
     */
    private static String buildPublishBody(List<UploadMessage> messages) {
        if (messages == null) {
            return "";
        }
        try {
            JSONObject payloadJson = new JSONObject();
            JSONArray messagesJsonArray = new JSONArray();
            for (UploadMessage message : messages) {
                JSONObject messageJson = new JSONObject();
                Map<String, String> attrs = message.getAttributes();
                // Messages with null attributes get no attributes key at all, only data.
                if (attrs != null) {
                    JSONObject pubsubAttributes = new JSONObject();
                    for (Map.Entry<String, String> entry : attrs.entrySet()) {
                        // Entries with a null or empty key are dropped, and a map left with no
                        // entries still yields an empty attributes object.
                        if (!TextUtils.isEmpty((CharSequence)entry.getKey())) {
                            pubsubAttributes.put((String)entry.getKey(), entry.getValue());
                        }
                    }
                    messageJson.put("attributes", pubsubAttributes);
                }
                messageJson.put("data", message.getData());
                messagesJsonArray.put(messageJson);
            }
            payloadJson.put("messages", messagesJsonArray);
            return payloadJson.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Picks the messages that qualify for the compressed path (non-null, version equal to
     * currentVersion, non-null attributes), publishes them as packed group messages, and deletes
     * or discards the originals by the result. Returns the picked originals whether or not the
     * publish succeeded, so the caller can remove them and they are not also sent one by one.
     */
    private static List<UploadMessage> uploadGzipped(String projectId, String topicId, List<UploadMessage> messages) {
        List<UploadMessage> encryptedGzipMessages = new ArrayList();
        for (UploadMessage message : messages) {
            if (message != null && message.getVersion() == currentVersion && message.getAttributes() != null) {
                encryptedGzipMessages.add(message);
            }
        }
        if (encryptedGzipMessages.size() > 0) {
            // groupByAttributes may return null or a partial list; publish turns a null or empty
            // list into a plain failure, so the originals stay stored.
            UploaderEngine.UploadResult result = publish(projectId, topicId, groupByAttributes(encryptedGzipMessages));
            Logger.debug("ContentValues", "uploadGzipEncryptData success:" + result.success);
            if (result.success) {
                Logger.debug("ContentValues", "uploadGzipEncryptData deleted:" + MessageStore.getInstance().deleteMessages(encryptedGzipMessages));
            } else if (result.shouldDiscard) {
                Logger.debug("ContentValues", "uploadGzipEncryptData deleted:" + MessageStore.getInstance().discardMessages(encryptedGzipMessages));
            }
        }
        return encryptedGzipMessages;
    }

    /**
     * Entry point for one batch; grouping by project and then topic makes each publish call target
     * a single project and topic pair. Example: three messages for topic A, two version-current
     * with attributes and one without, give one packed publish for the two and one plain publish
     * for the third. Any Throwable is swallowed, so an error stops the remaining groups of this
     * batch without reaching the caller.
     */
    public static void uploadBatch(MessageBatch batch) {
        try {
            Map<String, List<UploadMessage>> msgsByProject = groupByProject(batch.messages);
            for (Map.Entry<String, List<UploadMessage>> entryProject : msgsByProject.entrySet()) {
                String projectId = (String) entryProject.getKey();
                List<UploadMessage> msgsOfProject = (List) entryProject.getValue();
                if (msgsOfProject != null && msgsOfProject.size() != 0) {
                    Map<String, List<UploadMessage>> msgsByTopic = groupByTopic(msgsOfProject);
                    for (Map.Entry<String, List<UploadMessage>> entryTopic : msgsByTopic.entrySet()) {
                        String topicId = (String) entryTopic.getKey();
                        List<UploadMessage> msgsOfTopic = (List) entryTopic.getValue();
                        if (msgsOfTopic != null && msgsOfTopic.size() != 0) {
                            List<UploadMessage> uploadedMessages = uploadGzipped(projectId, topicId, msgsOfTopic);
                            // Removal must come before upload, otherwise the compressed-path
                            // messages would be published a second time, uncompressed.
                            msgsOfTopic.removeAll(uploadedMessages);
                            upload(projectId, topicId, msgsOfTopic);
                        }
                    }
                }
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Gzips the UTF-8 bytes of str in memory and returns the compressed bytes, or null if any step
     * throws.
     */
    private static byte[] gzip(String str) {
        byte[] bArr = null;
        ByteArrayOutputStream bos = null;
        GZIPOutputStream gzip = null;
        try {
            // The initial buffer size is the uncompressed length, a capacity hint only; the buffer
            // grows if needed.
            bos = new ByteArrayOutputStream(str.getBytes("UTF-8").length);
            gzip = new GZIPOutputStream(bos);
            gzip.write(str.getBytes("UTF-8"));
            // finish writes the remaining deflated data and the gzip trailer into bos; reading bos
            // before it would give a truncated stream.
            gzip.finish();
            bArr = bos.toByteArray();
        } catch (Exception e) {
            Logger.warn("ContentValues", " zipData failed! " + e.toString());
        } finally {
            IoUtils.closeQuietly(bos);
            IoUtils.closeQuietly(gzip);
        }
        return bArr;
    }

    /**
     * Returns null without calling the cipher when content is null; otherwise the key string is
     * decoded with CodecUtils into key bytes before AES encryption.
     */
    private static byte[] encrypt(byte[] content, String inputSecreteKey) {
        if (content == null) {
            Logger.warn("ContentValues", "content is null");
            return null;
        }
        return AesCipher.encrypt(content, CodecUtils.decode(inputSecreteKey));
    }

    /**
     * Publishes the remaining messages as they are and deletes or discards them by the result; on
     * a failure without the discard flag they stay in the store. Returns the same list it
     * received.
     */
    private static List<UploadMessage> upload(String projectId, String topicId, List<UploadMessage> messages) {
        if (messages != null && messages.size() > 0) {
            UploaderEngine.UploadResult result = publish(projectId, topicId, messages);
            Logger.debug("ContentValues", "uploadData success:" + result.success);
            if (result.success) {
                Logger.debug("ContentValues", "upload deleted:" + MessageStore.getInstance().deleteMessages(messages));
            } else if (result.shouldDiscard) {
                Logger.debug("ContentValues", "upload deleted:" + MessageStore.getInstance().discardMessages(messages));
            }
        }
        return messages;
    }

    /**
     * Packs messages with equal attribute maps into one new message: their data values go into a
     * JSON array, which is gzipped, encrypted with the configured key and encoded as the new
     * message's data. Returns null for empty input or when either credential string is empty; if a
     * step throws partway, the groups finished so far are returned.
     */
    private static List<UploadMessage> groupByAttributes(List<UploadMessage> messages) {
        if (messages == null || messages.size() == 0) {
            Logger.debug("ContentValues", "messages is empty, return null");
            return null;
        }
        // The attribute maps themselves are the keys, so two messages share a group when their
        // maps are equal by Map.equals, e.g. two separate {a=1} maps, not only when they are the
        // same object.
        Map<Map<String, String>, JSONArray> groupByAttrs = new HashMap();
        List<UploadMessage> gZipedEncryptedMessages = new ArrayList();
        // Index 1 of the credentials is the id written into pub_sid and index 0 the encryption key
        // string; this id is separate from the project id that publish posts to.
        String projectId = ConfigManager.getInstance().getCredentials()[1];
        String pwd = ConfigManager.getInstance().getCredentials()[0];
        if (TextUtils.isEmpty((CharSequence)projectId) || TextUtils.isEmpty((CharSequence)pwd)) {
            return null;
        }
        try {
            for (UploadMessage msg : messages) {
                Map<String, String> targetAttrs = msg.getAttributes();
                if (targetAttrs != null) {
                    if (groupByAttrs.get(targetAttrs) == null) {
                        groupByAttrs.put(targetAttrs, new JSONArray());
                    }
                    ((JSONArray) groupByAttrs.get(targetAttrs)).put(msg.getData());
                }
            }
            // Example: five messages with attributes {t=x} and two with {t=y} give two packed
            // messages whose JSON arrays hold 5 and 2 data values.
            for (Map.Entry e : groupByAttrs.entrySet()) {
                Map<String, String> attrs = (Map) e.getKey();
                // The markers are added only after grouping has finished, so they play no part in
                // which messages share a group; they go out as the packed message's attributes.
                attrs.put("pub_gzipencrypt", "true");
                attrs.put("pub_sid", projectId);
                JSONArray data = (JSONArray) e.getValue();
                Logger.debug("ContentValues", "zip before : " + data.toString().length());
                byte[] zipped = gzip(data.toString());
                // gzip returns null on failure, so this line then throws and the outer catch ends
                // packing with the groups already added.
                Logger.debug("ContentValues", "zip after : " + zipped.length);
                String encryptedData = CodecUtils.encode(encrypt(zipped, pwd));
                // The packed message carries the encoded ciphertext as data and the group's
                // attribute map, including the two markers.
                gZipedEncryptedMessages.add(new UploadMessage(-1L, null, null, encryptedData, attrs, 1, -1L));
            }
        } catch (Exception e2) {
            Logger.debug("ContentValues", "sortByAttribute error: " + e2.getMessage());
        }
        return gZipedEncryptedMessages;
    }

    /**
     * Groups messages by getProjectId, keeping their original order within each list; a null
     * project id forms its own group, which publish then reports as a plain failure.
     */
    private static Map<String, List<UploadMessage>> groupByProject(List<UploadMessage> messages) {
        Map<String, List<UploadMessage>> projectToMsgs = new HashMap();
        for (int i = 0; i < messages.size(); i++) {
            UploadMessage msg = (UploadMessage) messages.get(i);
            String projectId = msg.getProjectId();
            if (projectToMsgs.get(projectId) == null) {
                projectToMsgs.put(projectId, new ArrayList());
            }
            ((List) projectToMsgs.get(projectId)).add(msg);
        }
        return projectToMsgs;
    }

    /**
     * Sends one publish request and maps the outcome to UploadResult(success, shouldDiscard). Only
     * status 200 counts as success; only a 404 whose status is NOT_FOUND and whose message names
     * the project or topic sets shouldDiscard, e.g. a message containing t1 when publishing to
     * topic t1. Every other case, including an empty id, a missing token, a null response or an
     * exception, returns (false, false).
     */
    private static UploaderEngine.UploadResult publish(String projectId, String topicId, List<UploadMessage> messages) {
        try {
            if (TextUtils.isEmpty((CharSequence)projectId) || TextUtils.isEmpty((CharSequence)topicId) || messages == null || messages.size() == 0) {
                return new UploaderEngine.UploadResult(false, false);
            }
            String token = TokenManager.getInstance().getToken(projectId);
            if (TextUtils.isEmpty(token)) {
                return new UploaderEngine.UploadResult(false, false);
            }
            String requestBody = buildPublishBody(messages);
            // The URL is the service host plus /v1/projects/{projectId}/topics/{topicId}:publish,
            // e.g. .../projects/p1/topics/t1:publish, and the token goes along with the body.
            HttpResponse2 response = HttpClient2.post(String.format("%s/v1/projects/%s/topics/%s:publish", new Object[]{"https://pubsub.googleapis.com", projectId, topicId}), requestBody, token);
            if (response == null) {
                return new UploaderEngine.UploadResult(false, false);
            }
            // A 401 drops the cached token for this project through invalidateToken before
            // reporting failure.
            if (response.statusCode == 401) {
                TokenManager.getInstance().invalidateToken(projectId);
                return new UploaderEngine.UploadResult(false, false);
            } else if (response.statusCode == 404) {
                if ("NOT_FOUND".equals(response.status) &&
                        !TextUtils.isEmpty(response.message) &&
                        (response.message.contains(projectId) || response.message.contains(topicId))) {
                    return new UploaderEngine.UploadResult(false, true);
                } else {
                    return new UploaderEngine.UploadResult(false, false);
                }
            } else if (response.statusCode == 200) {
                return new UploaderEngine.UploadResult(true, false);
            } else {
                return new UploaderEngine.UploadResult(false, false);
            }
        } catch (Exception e) {
            Logger.error("ContentValues", "Exception while uploading ", e);
            return new UploaderEngine.UploadResult(false, false);
        }
    }

    /**
     * Same grouping as groupByProject, keyed by getTopicId; a null topic id forms its own group
     * that publish rejects.
     */
    private static Map<String, List<UploadMessage>> groupByTopic(List<UploadMessage> messages) {
        Map<String, List<UploadMessage>> topicToMsgs = new HashMap();
        for (int i = 0; i < messages.size(); i++) {
            UploadMessage msg = (UploadMessage) messages.get(i);
            String topicId = msg.getTopicId();
            if (topicToMsgs.get(topicId) == null) {
                topicToMsgs.put(topicId, new ArrayList());
            }
            ((List) topicToMsgs.get(topicId)).add(msg);
        }
        return topicToMsgs;
    }
}
