#!/bin/sh
# Self-signed certificate for the stand-in server's host names, and a trust store holding it.
# Made once per build folder (given as $1); the build runs it before the tests.
set -e
cd "$1"
[ -f truststore.p12 ] && exit 0
rm -f server.p12 stub.cer
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub \
  -ext SAN=dns:m.mall-api.example,dns:m.shop.example,dns:m.mall.example,dns:api.weixin.qq.com,dns:graph.qq.com,dns:localhost,ip:127.0.0.1 \
  -keystore server.p12 -storetype PKCS12 -storepass changeit -keypass changeit -noprompt
keytool -exportcert -alias stub -keystore server.p12 -storepass changeit -rfc -file stub.cer
keytool -importcert -alias stub -file stub.cer -keystore truststore.p12 -storetype PKCS12 -storepass changeit -noprompt
