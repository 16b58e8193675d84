package com.solbetra.app.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Capa de API para los comentarios. Aquí concentramos únicamente llamadas REST
 * contra Supabase para que los repositorios o ViewModels solo se preocupen de
 * tomar decisiones (límites, ordenamiento, etc.).
 */
interface CommentsApi {

    /**
     * Recupera los comentarios de un título específico.
     */
    @GET("rest/v1/title_comments")
    suspend fun getComments(
        @Header("apikey") apiKey: String,
        @Query("tmdb_id") tmdbId: String,
        @Query("media_type") mediaType: String,
        @Query("select") select: String,
        @Query("order") order: String,
        @Query("limit") limit: Int,
        @Query("is_hidden") isHidden: String? = "eq.false"
    ): List<TitleComment>

    /**
     * Inserta un comentario o respuesta.
     */
    @POST("rest/v1/title_comments")
    suspend fun postComment(
        @Header("apikey") apiKey: String,
        @Header("Authorization") authorization: String,
        @Body comment: TitleCommentInsert
    )

    /**
     * Registra un voto mediante la RPC vote_comment.
     */
    @POST("rest/v1/rpc/vote_comment")
    @Headers("Content-Type: application/json", "Prefer: return=minimal")
    suspend fun voteComment(
        @Header("apikey") apiKey: String,
        @Header("Authorization") authorization: String,
        @Body payload: VoteRequest
    )

    /**
     * Elimina un comentario mediante el filtro REST de Supabase (id=eq.{uuid}).
     */
    @HTTP(method = "DELETE", path = "rest/v1/title_comments", hasBody = false)
    @Headers("Content-Type: application/json", "Prefer: return=minimal")
    suspend fun deleteComment(
        @Header("apikey") apiKey: String,
        @Header("Authorization") authorization: String,
        @Query("id") idFilter: String
    )

    /**
     * Registra un reporte sobre un comentario específico. El header Prefer
     * evita que Supabase regrese la fila completa.
     */
    @POST("rest/v1/comment_reports")
    @Headers("Content-Type: application/json", "Prefer: return=minimal")
    suspend fun reportComment(
        @Header("apikey") apiKey: String,
        @Header("Authorization") authorization: String,
        @Body payload: CommentReport
    )
}
