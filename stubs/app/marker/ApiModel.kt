// Stand-in: marker.ApiModel is a shrunk marker annotation on network models; it stands for androidx.annotation.Keep.
package marker

typealias ApiModel = androidx.annotation.Keep
