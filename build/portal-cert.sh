#!/usr/bin/env bash
# Build step (generate-test-resources): a self-signed certificate for every host name of
# stubs/portal/hosts, the replacement portal's key store, and the trust store the tests pass to the JVM.
set -euo pipefail
base="$1"
out="$base/target/portal"
# made again when the hosts file changed since
[ "$out/truststore.p12" -nt "$base/stubs/portal/hosts" ] && exit 0
mkdir -p "$out"
rm -f "$out/keystore.p12" "$out/truststore.p12"
san=$(awk '{printf "dns:%s,", $2}' "$base/stubs/portal/hosts")ip:127.0.0.1
keytool -genkeypair -alias portal -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=portal" \
  -ext "SAN=$san" -keystore "$out/keystore.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias portal -keystore "$out/keystore.p12" -storetype PKCS12 -storepass changeit \
  -file "$out/portal.cer"
keytool -importcert -noprompt -alias portal -file "$out/portal.cer" -keystore "$out/truststore.p12" \
  -storetype PKCS12 -storepass changeit
