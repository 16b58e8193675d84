/*
 * Turns backend calls into values the UI can show without handling exceptions. A failed status
 * request reads as not VIP. A redemption becomes Success, or Failure carrying a message from the
 * answer, from the error body or a fixed text.
 */
package app.api

import app.network.ApiClients
import com.solbetra.app.network.RedeemVipRequest
import com.solbetra.app.network.VipStatusResponse
import org.json.JSONObject
import retrofit2.HttpException

/** The user's VIP status and code redemption on the backend. */
class VipStatusClient {

    /** A failed request reads as not VIP. */
    suspend fun fetchStatus(userId: String): VipStatusResponse = try {
        ApiClients.vipApi.getVipStatus(userId)
    } catch (e: Exception) {
        VipStatusResponse(false, null, null)
    }

    /**
     * HttpException is caught before the general Exception, so server rejections keep their own
     * message.
     */
    suspend fun redeem(code: String, userId: String): RedeemResult = try {
        val response = ApiClients.vipApi.redeemCode(RedeemVipRequest(code.trim(), userId))
        if (response.error != null) Failure(response.error) else Success(response.expiresAt, response.planLabel)
    } catch (e: HttpException) {
        val body = e.response()?.errorBody()?.string()
        // Example: a body of {"error":"X"} yields "X". A body without that key gives "" and falls
        // to "Código inválido", and so does a null or non-JSON body, because the parse throws.
        Failure(runCatching { JSONObject(body ?: "").optString("error") }.getOrNull()?.ifBlank { null } ?: "Código inválido")
    } catch (e: Exception) {
        Failure("Sem conexão. Tente de novo.")
    }
}
