// Stand-in: model.ApiModel, DataModel and JsonModel are shrunk marker annotations on network models;
// they stand for androidx.annotation.Keep.
package model

typealias ApiModel = androidx.annotation.Keep
typealias DataModel = androidx.annotation.Keep
typealias JsonModel = androidx.annotation.Keep
