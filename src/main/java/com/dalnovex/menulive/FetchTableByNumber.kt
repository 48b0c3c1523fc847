/*
 * Looks up config.tableNumber under config.merchantCode; the Response carries a list the caller
 * must check.
 */
package com.dalnovex.menulive

import com.dalnovex.menulive.model.TableInfo
import com.dalnovex.menulive.network.TtoApiService
import retrofit2.Response

suspend fun MainActivity.fetchTableByNumber(service: TtoApiService): Response<List<TableInfo>> = service.getTableByNumber(config.tableNumber, config.merchantCode)
