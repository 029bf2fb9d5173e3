/*
 * Merges one project's settings, as serialized by the manager, into an encrypted JSON object kept
 * in ConfigStore, keyed by the project id, and then encrypts and writes the whole object back.
 * When nothing is stored yet, or decryption yields empty text, a fresh object holding only this
 * entry is written instead. Other projects' entries therefore survive only when the stored text
 * decrypts. Any failure, including malformed JSON, is logged and not rethrown.
 */
package config2;

import android.text.TextUtils;

import org.json.JSONObject;

import crypto.AesCipher;
import entity.ProjectEntity;
import util.ConfigStore;
import app.util.Logger;

class ProjectIdConfigTask implements Runnable {
    final ProjectEntity entity;
    final String projectId;
    final ProjectConfigManager manager;

    ProjectIdConfigTask(ProjectConfigManager manager, ProjectEntity entity, String projectId){
        this.manager = manager;
        this.entity = entity;
        this.projectId = projectId;
    }
    @Override
    public void run() {
        try {
            String jsonText = ConfigStore.getProjectConfig();
            JSONObject jsonObject;
            if(!TextUtils.isEmpty(jsonText)){
                String json = AesCipher.decrypt(jsonText, AesCipher.KEY);
                if(!TextUtils.isEmpty(json)){
                    jsonObject = new JSONObject(json);
                    JSONObject projectJson = manager.toJson(entity);
                    // put replaces any earlier entry for the same projectId, so running the task
                    // twice overwrites the entry rather than duplicating it.
                    jsonObject.put(projectId, projectJson);
                    //to store
                    ConfigStore.saveProjectConfig(
                            AesCipher.encrypt(jsonObject.toString(), AesCipher.KEY));
                    return;
                }
            }
            jsonObject = new JSONObject();
            JSONObject projectJson = manager.toJson(entity);
            jsonObject.put(projectId, projectJson);
            //to store
            ConfigStore.saveProjectConfig(
                    AesCipher.encrypt(jsonObject.toString(), AesCipher.KEY));
        }catch (Throwable t){
            Logger.log("ConfigEntityManager", "putProjectIdConfigBySP Throwable:"+t.getMessage());
        }
    }
}
