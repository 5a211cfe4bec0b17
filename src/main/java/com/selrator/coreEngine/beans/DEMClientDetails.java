package com.selrator.coreEngine.beans;

import android.text.TextUtils;

import com.selrator.coreEngine.InternalConfiguration.InternalConfigDefaults;
import com.selrator.coreEngine.InternalConfiguration.InternalConfigManager;
import com.selrator.coreEngine.common.Logger;
import com.selrator.coreEngine.storage.CryptoUtils;
import com.selrator.coreEngine.storage.Cryptor;
import com.selrator.coreEngine.storage.PreferenceStore;
import com.selrator.coreEngine.driving.DEMDrivingEngineManager;

/**
 * The DEMClientDetails class is a container for the obfuscation that provides identification of required
 * details for initiating DrivingEngine.
 */
public class DEMClientDetails {

	/**
	 * One Cryptor per instance; every encrypt and decrypt call here shares it.
	 */
	private final Cryptor cryptor = new Cryptor();

	/**
	 * Empties the ClientDetail fields when the driving mode type change.
	 *
	 * @param customerMode indicates the DrivingEngine mode type.
	 */
	private void resetClientDetails(boolean customerMode) {
		// Without a context nothing is cleared and the mode is not switched.
		if (DEMDrivingEngineManager.getContext() == null) return;
		// True stores non-customer mode, reapplies the default internal config and clears the
		// client, group and sensor ids. False stores customer mode and clears the plain secret,
		// token and key.
		if (customerMode) {
			PreferenceStore.setCustomerMode(DEMDrivingEngineManager.getContext(), false);
			InternalConfigManager.applyConfig(DEMDrivingEngineManager.getContext(), new InternalConfigDefaults());
			PreferenceStore.setClientId(DEMDrivingEngineManager.getContext(), "");
			PreferenceStore.setGroupId(DEMDrivingEngineManager.getContext(), "");
			PreferenceStore.setSensorId(DEMDrivingEngineManager.getContext(), "");
		} else {
			PreferenceStore.setCustomerMode(DEMDrivingEngineManager.getContext(), true);
			PreferenceStore.setPlainSecret(DEMDrivingEngineManager.getContext(), "");
			PreferenceStore.setPlainToken(DEMDrivingEngineManager.getContext(), "");
			PreferenceStore.setPlainKey(DEMDrivingEngineManager.getContext(), "");
		}
	}

	/**
	 * Gets the AccessKey.
	 * @return the AccessKey.
	 */
	public String getAccessKey() {
		// Stored values are encrypted. A missing or empty value yields null, never an empty
		// string; the other encrypted getters follow the same rule.
		String encryptedAccessId = PreferenceStore.getEncryptedAccessKey(DEMDrivingEngineManager.getContext());
		if (!TextUtils.isEmpty(encryptedAccessId)) {
			return CryptoUtils.decrypt(encryptedAccessId, cryptor);
		}
		return null;
	}

	/**
	 * Sets the AccessKey.
	 * @param accessKey AccessKey for groupID. It is used for authorization implementation.
	 */
	public void setAccessKey(String accessKey) {
		if (DEMDrivingEngineManager.getContext() != null) {
			PreferenceStore.setEncryptedAccessKey(
					DEMDrivingEngineManager.getContext(), CryptoUtils.encrypt(accessKey, cryptor));
			// Runs after the key is stored and passes the negated current mode. The stored mode
			// therefore stays as it was, and only that mode's fields are cleared; non-customer
			// mode also gets the defaults reapplied.
			resetClientDetails(!PreferenceStore.isCustomerMode(DEMDrivingEngineManager.getContext()));
		}
	}

	/**
	 * Sets the identifiers
	 * @param userId identifies the user for the trip Id
	 * @param deviceId Unique Identifier for the device.
	 * @param scopeToken A scope token is a credential which consists of identifiers and
	 * identity model depending on the context.
	 */
	public void setSecretToken(String userId, String deviceId, String scopeToken) {
		// Stores the three identifiers in this order; no mode reset happens here.
		setUserId(userId);
		setDeviceId(deviceId);
		setScopeToken(scopeToken);
	}

	/**
	 * Gets the clientId.
	 *
	 * @return the clientId.
	 */
	public String getClientId() {
		String encryptedClientId = PreferenceStore.getClientId(DEMDrivingEngineManager.getContext());
		if (!TextUtils.isEmpty(encryptedClientId)) {
			return CryptoUtils.decrypt(encryptedClientId, cryptor);
		}
		return null;
	}

	/**
	 * Sets the clientId.
	 *
	 * @param clientId Api will be called by clientID.
	 */
	public void setClientId(String clientId) {
		if (DEMDrivingEngineManager.getContext() == null) return;
		// Stores customer mode and clears the plain secret, token and key before writing the
		// encrypted id.
		resetClientDetails(false);
		PreferenceStore.setClientId(DEMDrivingEngineManager.getContext(), CryptoUtils.encrypt(clientId, cryptor));
	}

	/**
	 * Method to get the access id
	 *
	 * @return groupId that provides authorization to use the DrivingEngine.
	 */
	public String getGroupId() {
		String encryptedGroupId = PreferenceStore.getGroupId(DEMDrivingEngineManager.getContext());
		if (!TextUtils.isEmpty(encryptedGroupId)) {
			return CryptoUtils.decrypt(encryptedGroupId, cryptor);
		}
		return null;
	}

	/**
	 * Sets the groupId.
	 *
	 * @param groupId that provides authorization to use the DrivingEngine.
	 */
	public void setGroupId(String groupId) {
		if (DEMDrivingEngineManager.getContext() == null) return;
		// Same mode switch as setClientId before writing the encrypted id.
		resetClientDetails(false);
		PreferenceStore.setGroupId(DEMDrivingEngineManager.getContext(), CryptoUtils.encrypt(groupId, cryptor));
	}

	/**
	 * Method to get the sensorId
	 * @return sensorId that provides authorization to use the DrivingEngine.
	 */
	public String getSensorId() {
		String encryptedSensorId = PreferenceStore.getSensorId(DEMDrivingEngineManager.getContext());
		if (!TextUtils.isEmpty(encryptedSensorId)) {
			return CryptoUtils.decrypt(encryptedSensorId, cryptor);
		}
		return null;
	}

	/**
	 * Sets the sensorId.
	 *
	 * @param sensorId that provides authorization to use the DrivingEngine.
	 */
	public void setSensorId(String sensorId) {
		// Same mode switch as setClientId before writing the encrypted id.
		resetClientDetails(false);
		PreferenceStore.setSensorId(DEMDrivingEngineManager.getContext(), CryptoUtils.encrypt(sensorId, cryptor));
	}

	/**
	 * Only when running in customer mode
	 * Gets the userId.
	 *
	 * @return the userId.
	 */
	public String getUserId() {
		String encryptedUserId = PreferenceStore.getUserId(DEMDrivingEngineManager.getContext());
		if (!TextUtils.isEmpty(encryptedUserId)) {
			return CryptoUtils.decrypt(encryptedUserId, cryptor);
		}
		return null;
	}

	/**
	 * Sets the encrypted userId.
	 *
	 * @param userId Must be a unique identifier for a particular user in the API calling application.
	 */
	public void setUserId(String userId) {
		PreferenceStore.setUserId(DEMDrivingEngineManager.getContext(), CryptoUtils.encrypt(userId, cryptor));
	}

	/**
	 * Only when running in customer mode
	 * Gets the deviceId.
	 *
	 * @return deviceId
	 */
	public String getDeviceId() {
		String encryptedDeviceId = PreferenceStore.getDeviceId(DEMDrivingEngineManager.getContext());
		if (!TextUtils.isEmpty(encryptedDeviceId)) {
			return CryptoUtils.decrypt(encryptedDeviceId, cryptor);
		}
		return null;
	}

	/**
	 * Sets the encrypted deviceId. Must be a unique and persistent identifier for this mobile device
	 * @param deviceId Must be a unique and persistent identifier for this mobile device.
	 */
	public void setDeviceId(String deviceId) {
		PreferenceStore.setDeviceId(DEMDrivingEngineManager.getContext(), CryptoUtils.encrypt(deviceId, cryptor));
	}

	/**
	 * Only when running in customer mode
	 * Gets the scopeToken.
	 *
	 * @return the scopeToken.
	 */
	public String getScopeToken() {
		String encryptedScopeToken = PreferenceStore.getScopeToken(DEMDrivingEngineManager.getContext());
		if (!TextUtils.isEmpty(encryptedScopeToken)) {
			return CryptoUtils.decrypt(encryptedScopeToken, cryptor);
		}
		return null;
	}

	/**
	 * Sets the encrypted scopeToken.
	 *
	 * @param scopeToken A scope token is a credential which consists of identifiers and
	 * identity model depending on the context.
	 */
	public void setScopeToken(String scopeToken) {
		PreferenceStore.setScopeToken(DEMDrivingEngineManager.getContext(), CryptoUtils.encrypt(scopeToken, cryptor));
	}

	/**
	 * Gets the state of current user credentials in string format
	 *
	 * @return String providing the required credentials
	 */
	public String getAsString() {
		// With a context, this shows only the fields of the current mode; without one, it lists
		// all five. Missing values print as "null". Returns "" if building the text throws.
		try {
			if (DEMDrivingEngineManager.getContext() != null) {
				if (PreferenceStore.isCustomerMode(DEMDrivingEngineManager.getContext())) {
					return "USER_ID : " + getUserId() + ", \n"
							+ "deviceId " + getDeviceId() + ", \n"
							+ "SCOPE_TOKEN : " + getScopeToken() + "\n";
				} else {
					return "GroupID:" + getGroupId() + ", \n"
							+ "sensorID:" + getSensorId() + "\n";
				}
			} else {
				return "USER_ID : " + getUserId() + ", \n"
						+ "deviceId " + getDeviceId() + ", \n"
						+ "SCOPE_TOKEN : " + getScopeToken() + "\n" +
						"GroupID:" + getGroupId() + ", \n"
						+ "sensorID:" + getSensorId() + "\n";
			}
		} catch (Exception e) {
			Logger.log("DEMClientDetails", "getAsString", "Exception: "+e.getLocalizedMessage());
		}

		return "";
	}

	/**
	 * Returned as stored, without decrypting; an empty value becomes null.
	 */
	public String getPlainToken() {
		String plainToken = PreferenceStore.getPlainToken(DEMDrivingEngineManager.getContext());
		if (!TextUtils.isEmpty(plainToken)) {
			return plainToken;
		}
		return null;
	}

	public String getPlainSecret() {
		String plainSecret = PreferenceStore.getPlainSecret(DEMDrivingEngineManager.getContext());
		if (!TextUtils.isEmpty(plainSecret)) {
			return plainSecret;
		}
		return null;
	}

	public String getPlainKey() {
		String plainKey = PreferenceStore.getPlainKey(DEMDrivingEngineManager.getContext());
		if (!TextUtils.isEmpty(plainKey)) {
			return plainKey;
		}
		return null;
	}
}
